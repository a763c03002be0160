/*
 * A WebSocket client that speaks a binary protocol. After connecting, the server sends a checksum;
 * the client answers with a login packed from the ticket and that checksum. The returned error
 * code then either reports the connection open or closes it. Each incoming binary frame is either
 * a single message or a notify package holding several length-prefixed messages. Each message is
 * dispatched on its first byte to a BschNotify parser and then to the listener. Outgoing helpers
 * pack bytes with BschCommand and send them only while the socket is open.
 */
package com.elterel.im;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;

import java.net.URI;
import java.nio.ByteBuffer;

import org.java_websocket.client.WebSocketClient;
import org.java_websocket.handshake.ServerHandshake;

class BschWsClient extends WebSocketClient
{
    private BschIMListener listener;

    private String ticket;
    private int svrVersion;
    private int checkSum;

    public void setListener(BschIMListener listener)
    {
        this.listener = listener;
    }

    public void setTicket(String ticket)
    {
        this.ticket = ticket;
    }

    public BschWsClient( URI serverUri )
    {
        super( serverUri );
    }

    public int sendMsg(final String msg, int localID, int sendType, int receiverID)
    {
        // Returns 1 when the socket is not open, and 0 once the packed bytes are handed to send.
        if (!this.isOpen())
        {
            return 1;
        }

        byte[] values = BschCommand.packMessage(msg, localID, (byte) sendType, receiverID);

        send(values);
        return 0;
    }

    public void setAppMsgHintCount(int count)
    {
        if (!this.isOpen())
        {
            return;
        }

        byte[] values = BschCommand.packAppMsgHintCount(count);

        send(values);
    }

    public void beat()
    {
        if (!this.isOpen())
        {
            return;
        }

        byte[] values = BschCommand.packBeat();

        send(values);
        System.out.println("client beat...");
    }

    @Override
    public void onOpen( ServerHandshake handshakedata )
    {
        System.out.println( "onOpen" );
    }

    @Override
    public void onMessage( String message )
    {
        System.out.println( message );
    }

    @Override
    public void onMessage( ByteBuffer buffer )
    {
        try
        {
            // Reads index 0 of the backing array, ignoring position and arrayOffset. Exceptions
            // from any parser are caught here, so one bad frame only prints a stack trace.
            if (buffer.array()[0] != BschNotify.N_NOTIFY_PKG)
            {
                procWbMessage(buffer.array(), 0);
            } else
            {
                procNotiPkg(buffer);
            }
        }catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * 一次可能会发送多个消息
     *
     * @param buffer
     */

    public void procNotiPkg(ByteBuffer buffer)
    {
        // The package is one type byte followed by repeated [2-byte length][message] entries. With
        // limit 10 and a length of 4 read at positions 1 to 2, the message spans 3 to 6 and pos
        // becomes 7; the next length is read at 7 to 8, and the loop then stops unless that length
        // is 0 or 1.
        int bufLen = buffer.limit();

        for (int pos = 1; (pos + 2) <= bufLen; )
        {
            // Masking with 0xFFFF reads the length as unsigned, from 0 to 65535, never negative.
            int msgLen = ByteConvert.bytes2Short(buffer.array(), pos) & 0xFFFF;
            pos += 2;

            // A truncated entry ends processing; entries before it have already been delivered.
            if ((pos + msgLen) > bufLen)
            {
                return;
            }

            // Only the start offset is passed, so each parser decides how many bytes its message
            // spans.
            procWbMessage(buffer.array(), pos);
            pos += msgLen;
        }
    }

    public void procWbMessage(byte[] data, int offset)
    {
        byte type = data[offset];

        // Unlisted type bytes are ignored without any callback.
        switch (type)
        {
            case BschNotify.N_BEAT:
                System.out.println( "server beat..." );
                break;

            case BschNotify.N_SVR_VERDION:
                procSvrVersion(data, offset);
                break;

            case BschNotify.N_CHECKSUM:
                procCheckSum(data, offset);
                break;

            case BschNotify.N_ERR_CODE:
                procErrorCode(data, offset);
                break;

            case BschNotify.N_MESSAGE:
                procMessage(data, offset);
                break;

            case BschNotify.N_MESSAGE_SEND_SUCC:
                procMessageSendSucc(data, offset);
                break;

            case BschNotify.N_MESSAGE_SEND_FAILED:
                procMessageSendFailed(data, offset);
                break;

            case BschNotify.N_APP_TODO_COUNT:
                System.out.println( "app todo count v1" );
                break;

            case BschNotify.N_LOGIN_ELSE_WHERE:
                procLoginElseWhere(data, offset);
                break;

            case BschNotify.N_APP_TODO_COUNT_V2:
                procAppTodoCount(data, offset);
                break;

            case BschNotify.N_LOGIN_VALIDATE:
                procLoginValidate(data, offset);
                break;

            case BschNotify.N_HOME_DATA_CHANGED:
                procHomeDataChanged(data, offset);
                break;

            case BschNotify.N_CLEAR_APP_TODO_COUNT:
                procClearAppTodoCount (data, offset);
                break;
        }
    }

    private void procSvrVersion(byte[] data, int offset)
    {
        // Stored but used only for logging.
        svrVersion = BschNotify.parseSvrVersion(data, offset);

        System.out.println("server version: " + svrVersion);
    }

    private void procCheckSum(byte[] data, int offset)
    {
        // The login reply needs the ticket, so setTicket must be called before connect, as doOpen
        // does.
        checkSum = BschNotify.parseCheckSum(data, offset);

        System.out.println("checksum: " + checkSum);

        byte[] values = BschCommand.packLogin(ticket, checkSum);
        send(values);
    }

    private void procErrorCode(byte[] data, int offset)
    {
        int errCode = BschNotify.parseErrorCode(data, offset);
        System.out.println("errorCode: " + errCode);

        // Any code other than success closes the socket, which leads to onClose and then
        // onBschIMClose. BschIM's reConn then sees a closed client and reconnects on its next
        // tick.
        if (errCode != BschNotify.BschErrorLoginSucc) {
            this.close();
        }else{
            if (listener != null)
            {
                listener.onBschIMOpen();
            }
        }
    }

    private void procMessage(byte[] data, int offset)
    {
        boolean suc = false;
        KOutParam<Integer> senderID = new KOutParam<Integer>();
        KOutParam<Long> timestamp = new KOutParam<Long>();
        KOutParam<String> strContent = new KOutParam<String>();
        // The parser fills the three out parameters; the listener is called only when parsing
        // reports success.
        suc = BschNotify.parseMessage(data, offset, senderID, timestamp, strContent);

        if (suc && listener != null)
        {
            listener.onBschIMRecvMsg(senderID.get(), timestamp.get(), strContent.get());
        }
    }

    private void procMessageSendSucc(byte[] data, int offset)
    {
        KOutParam<Integer> localID = new KOutParam<Integer>();
        KOutParam<Integer> msgID = new KOutParam<Integer>();

        // The listener is called for every success notification without checking the parser's
        // result.
        BschNotify.parseMessageSendSucc(data, offset, localID, msgID);

        if (listener != null)
        {
            listener.onBschIMMsgSendSucc(localID.get(), msgID.get());
        }
    }

    private void procMessageSendFailed(byte[] data, int offset)
    {
        int localID = BschNotify.parseMessageSendFailed(data, offset);

        if (listener != null)
        {
            listener.onBschIMMsgSendFailed(localID);
        }
    }

    private void procLoginElseWhere(byte[] data, int offset)
    {
        // Closed before notifying. Unless BschIM.close is called, the next timer tick in BschIM
        // reconnects with the same ticket.
        this.close();

        if (listener != null)
        {
            listener.onBschIMLoginElseWhere();
        }
    }

    private void procAppTodoCount(byte[] data, int offset)
    {
        KOutParam<String> str = new KOutParam<String>();
        boolean suc = BschNotify.parseAppMsgCount(data, offset, str);

        if (suc && listener != null)
        {
            listener.onBschIMAppTodoCountChanged(str.get());
        }
    }

    private void procLoginValidate(byte[] data, int offset)
    {
        String loginID = BschNotify.parseLoginValidate(data, offset);

        // A null or empty login ID produces no callback.
        if (!TextUtils.isEmpty(loginID) && listener != null)
        {
            listener.onBschIMLoginValidate(loginID);
        }
    }

    private void procHomeDataChanged(byte[] data, int offset)
    {
        int type = 0;
        int id = 0;

        String json = BschNotify.parseHomeDataChanged(data, offset);
        // Only the "id" and "type" keys are read; fastjson's getIntValue yields 0 for a missing
        // key.
        JSONObject obj = JSONObject.parseObject(json);
        id = obj.getIntValue("id");
        type = obj.getIntValue("type");

        if (listener != null)
        {
            listener.onBschIMHomeDataChanged(id, type);
        }
    }

    private void procClearAppTodoCount(byte[] data, int offset)
    {
        // Nothing is parsed from this notification; it only triggers the callback.
        if (listener != null)
        {
            listener.onBschIMClearAppTodoCount();
        }
    }

    @Override
    public void onClose( int code, String reason, boolean remote )
    {
        // Runs for every close, including ones this class starts itself after a failed login or a
        // login elsewhere.
        System.out.println( code + "," + reason + "," + remote);

        if (listener != null)
        {
            listener.onBschIMClose();
        }
    }

    @Override
    public void onError( Exception ex )
    {
        System.out.println( ex.getMessage());

        if (listener != null)
        {
            listener.onBschIMIMError();
        }
    }
}
