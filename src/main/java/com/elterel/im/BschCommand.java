package com.elterel.im;

import java.io.UnsupportedEncodingException;

public class BschCommand
{
	//客户端命令，以C_开头
    //保活
    public static final int C_BEAT = 0x01;
    //用户登录
    public static final int C_LOGIN = 0x0B;
    //发送消息
    public static final int C_MESSAGE = 0x0C;
    //这台设备未读消息条数
    public static final int C_APP_MSG_HINT_COUNT = 0x0D;

    public static byte[] packInt32(int value, byte type)
    {
        byte[] values = new byte[5];
        int offset = 0;
        values[offset++] = type;
        ByteConvert.int2Bytes(value, values, offset);

        return values;
    }

    public static byte[] packInt32(int value1, int value2, byte type)
    {
        byte[] values = new byte[9];
        int offset = 0;
        values[offset++] = type;
        ByteConvert.int2Bytes(value1, values, offset);
        offset += 4;
        ByteConvert.int2Bytes(value2, values, offset);

        return values;
    }

    public static byte[] packInt16(short value, byte type)
    {
        byte[] values = new byte[3];
        int offset = 0;
        values[offset++] = type;
        ByteConvert.short2Bytes(value, values, offset);

        return values;
    }
    //保活
    public static byte[] packBeat()
    {
        byte values[] = new byte[1];
        int offset = 0;
        values[offset++] = C_BEAT;
        return values;
    }

    public static byte[] packLogin(final String ticket, int checkSum)
    {
        byte[] ticketBytes = ticket.getBytes();
        byte len = (byte) ticket.length();
        byte values[] = new byte[1 + 4 + 1 + len];
        int offset = 0;
        values[offset++] = C_LOGIN;
        ByteConvert.int2Bytes(checkSum, values, offset);
        offset += 4;
        values[offset++] = len;
        System.arraycopy(ticketBytes, 0, values, offset, len);

        return values;
    }

    public static byte[] packMessage(final String content, int id, byte sendType, int receiverID)
    {
        byte[] contentBytes = null;

        try
        {
            contentBytes = content.getBytes("utf-8");
        } catch (UnsupportedEncodingException e)
        {
            e.printStackTrace();
        }

        short len = 0;

        if (content != null)
        {
            len = (short) contentBytes.length;
        }

        //BSCH服务器服务限制
        if (len > 2000 * 2)
        {
            len = 2000 * 2;
        }

        byte values[] = new byte[1 + 4 + 1 + 4 + 2 + len];

        int offset = 0;
        values[offset++] = C_MESSAGE;

        ByteConvert.int2Bytes(id, values, offset);

        offset += 4;
        values[offset++] = sendType;

        ByteConvert.int2Bytes(receiverID, values, offset);
        offset += 4;

        ByteConvert.short2Bytes(len, values, offset);
        offset += 2;

        System.arraycopy(contentBytes, 0, values, offset, len);
        return values;
    }

    public static byte[] packAppMsgHintCount(int count)
    {
        byte[] values = packInt16((short) count, (byte) BschCommand.C_APP_MSG_HINT_COUNT);
        return values;
    }

}
