package com.raldazo.icartoon.ui.im;

/**
 * Big-endian packing of the fixed-width integers in the IM packet header, done byte by byte.
 */
public class BruteForceCoding {

    /**
     * Writes the low {@code size} bytes of value into dst at offset, most significant first, and
     * returns the offset after them.
     */
    public static int encodeIntBigEndian(byte[] dst, long value, int offset, int size) {
        for (int i = 0; i < size; i++) {
            dst[offset++] = (byte) (value >> ((size - i - 1) * 8));
        }
        return offset;
    }

    /**
     * Reads {@code size} bytes from offset as an unsigned big-endian number.
     */
    public static long decodeIntBigEndian(byte[] val, int offset, int size) {
        long rtn = 0;
        for (int i = 0; i < size; i++) {
            rtn = (rtn << 8) | ((long) val[offset + i] & 0xFF);
        }
        return rtn;
    }

    /**
     * The last {@code length} bytes of data, or null when length is negative or longer than data.
     */
    public static byte[] tail(byte[] data, int length) {
        if (data == null || length < 0 || length > data.length) {
            return null;
        }
        byte[] out = new byte[length];
        System.arraycopy(data, data.length - length, out, 0, length);
        return out;
    }
}
