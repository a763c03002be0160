package com.elterel.im;

public class BschNotify
{
    //设备登录其他设备
    public static final byte N_LOGIN_ELSE_WHERE = 0x0F;
    //收到消息
    public static final byte N_MESSAGE = 0x10;
    //消息发送成功
    public static final byte N_MESSAGE_SEND_SUCC = 0x11;
    //发送失败
    public static final byte N_MESSAGE_SEND_FAILED = 0x12;
    //应用未读消息条数
    public static final byte N_APP_TODO_COUNT = 0x13;
    public static final byte N_CLEAR_APP_TODO_COUNT = 0x14;
    //通知客户端登录刷新Session
    public static final byte N_LOGIN_VALIDATE = 0x15;
    //应用未读消息条数V2
    public static final byte N_APP_TODO_COUNT_V2 = 0x16;
    //通知客户端首页面待办信息有更新
    public static final byte N_HOME_DATA_CHANGED = 0x17;

    //心跳
    public static final byte N_BEAT = 0x01;
    //服务端通知包
    public static final byte N_NOTIFY_PKG = 0x0B;
    //服务端通知服务端版本号
    public static final byte N_SVR_VERDION = 0x0C;


    //下发校验和给用户
    public static final byte N_CHECKSUM = 0x0D;
    //服务端错误码
    public static final byte N_ERR_CODE = 0x0E;

    public static final int BschErrorCodeSucc = 0;
    //BSCH GateWay Errorcode
    public static final int BschErrorLoginSucc = 10000;
    //解析错误
    public static final int BschErrorLoginParse = 10001;
    //校验和错误
    public static final int BschErrorLoginCheckSum = 10002;
    //票据信息错误
    public static final int BschErrorLoginTicket = 10003;
    //未授权
    public static final int BschErrorLoginAutho = 10004;
    //未登录
    public static final int BschErrorLoginNotFound = 10005;

    private static int parseInt32(byte[] data, int offset)
    {
        return ByteConvert.bytes2Int(data, offset);
    }

    private static void parseInt32(byte[] data, int offset, int[] values)
    {
        int pos = offset;

        values[0] = parseInt32(data, pos);
        pos += 4;
        values[1] = parseInt32(data, pos);
    }

    public static int parseSvrVersion(byte[] data, int offset)
    {
        int pos = offset;
        pos++;
        return parseInt32(data, pos);
    }

    public static int parseCheckSum(byte[] data, int offset)
    {
        int pos = offset;
        pos++;
        return parseInt32(data, pos);
    }

    public static int parseErrorCode(byte[] data, int offset)
    {
        int pos = offset;
        pos++;
        return parseInt32(data, pos);
    }

    /*
* 1字节 命令类型
* 4字节 发送者ID
* 8字节 发送时间
* 2字节 content长度
* n字节 content内容
*/
    public static boolean parseMessage(byte[] data, int offset, KOutParam<Integer> senderID, KOutParam<Long> timestamp, KOutParam<String> content)
    {
        int len = 0;
        int pos = offset;

        pos++;
        senderID.set(ByteConvert.bytes2Int(data, pos));

        pos += 4;
        timestamp.set(ByteConvert.bytes2Long(data, pos));

        pos += 8;
        len = ByteConvert.bytes2Short(data, pos) & 0xFFFF;

        pos += 2;
        try {
            String str = new String(data, pos, len, "utf-8");
            content.set (str);

            return true;
        }catch(Exception e){
            return false;
        }
    }

    /*
    * 1字节 命令类型
    * 4字节 发消息成功的本地ID号
    * 4字节 发消息成功后返回的ID号
    */
    public static void parseMessageSendSucc(byte[] data, int offset, KOutParam<Integer> localID, KOutParam<Integer> msgID)
    {
        int pos = offset;
        pos++;

        int[] ret = new int[2];
        BschNotify.parseInt32(data, pos, ret);

        localID.set(ret[0]);
        msgID.set(ret[1]);
    }

    /*
* 1字节 命令类型
* 4字节 发消息失败的本地ID号
*/
    public static int parseMessageSendFailed(byte[] data, int offset)
    {
        int localID = 0;
        int pos = offset;
        pos++;

        localID = BschNotify.parseInt32(data, pos);

        return localID;
    }

    /*
	 * 1字节 命令类型
	 * 2字节 content长度
	 * n字节 content内容
	 */
    public static boolean parseAppMsgCount(byte[] data, int offset, KOutParam<String> content)
    {
        int len = 0;
        int pos = offset;

        pos++;
        try
        {
            len = ByteConvert.bytes2Short(data, pos) & 0xFFFF;

            pos += 2;

            String str = new String(data, pos, len, "utf-8");
            content.set(str);
            return true;
        } catch (Exception e)
        {
            return false;
        }
    }

    public static String parseLoginValidate(byte[] data, int offset)
    {
        int len = 0;
        int pos = offset;

        pos++;

        String loginID = null;
        try
        {
            len = ByteConvert.bytes2Short(data, pos) & 0xFFFF;

            pos += 2;

            loginID = new String(data, pos, len, "utf-8");
        }catch(Exception e){
            return null;
        }

        return loginID;
    }

    public static String parseHomeDataChanged(byte[] data, int offset)
    {
        int len = 0;
        int pos = offset;

        pos++;

        String json = null;
        try
        {
            len = ByteConvert.bytes2Short(data, pos) & 0xFFFF;

            pos += 2;

            json = new String(data, pos, len, "utf-8");

            return json;
        }catch(Exception e){
            return null;
        }
    }
}
