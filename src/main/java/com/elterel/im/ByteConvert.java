/*
 * Writes and reads big-endian integers at a given offset of a byte array. Java's own array check
 * is the only bounds check, so an offset too close to the end throws
 * ArrayIndexOutOfBoundsException.
 */
package com.elterel.im;

/**
 * 整数与字节数组之间的转换，网络字节序（高位在前），与IM服务端一致
 */
public class ByteConvert
{
    public static void int2Bytes(int value, byte[] dst, int offset)
    {
        // Each shift moves one byte into the low 8 bits and the cast keeps only those, so
        // 0x12345678 is written as 12 34 56 78.
        dst[offset] = (byte) (value >>> 24);
        dst[offset + 1] = (byte) (value >>> 16);
        dst[offset + 2] = (byte) (value >>> 8);
        dst[offset + 3] = (byte) value;
    }

    public static void short2Bytes(short value, byte[] dst, int offset)
    {
        dst[offset] = (byte) (value >>> 8);
        dst[offset + 1] = (byte) value;
    }

    public static int bytes2Int(byte[] data, int offset)
    {
        // The & 0xff stops sign extension; without it, byte 0xFF would become -1 and set every
        // higher bit.
        return ((data[offset] & 0xff) << 24) | ((data[offset + 1] & 0xff) << 16)
                | ((data[offset + 2] & 0xff) << 8) | (data[offset + 3] & 0xff);
    }

    public static long bytes2Long(byte[] data, int offset)
    {
        // The low word is masked to unsigned before the OR; otherwise a low half such as
        // 0x80000000 would fill the high 32 bits with ones.
        return ((long) bytes2Int(data, offset) << 32) | (bytes2Int(data, offset + 4) & 0xffffffffL);
    }

    public static short bytes2Short(byte[] data, int offset)
    {
        return (short) (((data[offset] & 0xff) << 8) | (data[offset + 1] & 0xff));
    }
}
