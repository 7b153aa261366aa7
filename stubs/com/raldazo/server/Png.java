// Stand-in for the app's server (its backend cannot be had): the pictures it serves (covers,
// chapter pages, heads) are plain PNGs made here at run time, without AWT: a colour taken from the
// picture's path, a frame, and the picture's number drawn in large block digits.
package com.raldazo.server;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

final class Png {

    /** 3x5 block digits, one row of 3 bits per entry. */
    private static final int[][] DIGITS = {
            {7, 5, 5, 5, 7}, {2, 6, 2, 2, 7}, {7, 1, 7, 4, 7}, {7, 1, 7, 1, 7}, {5, 5, 7, 1, 1},
            {7, 4, 7, 1, 7}, {7, 4, 7, 5, 7}, {7, 1, 1, 1, 1}, {7, 5, 7, 5, 7}, {7, 5, 7, 1, 7}};

    private Png() {
    }

    /**
     * A w x h picture: background colour from {@code seed}, a dark frame, and the digits of
     * {@code label} centred in white.
     */
    static byte[] picture(int w, int h, String seed, String label) {
        int hash = seed.hashCode();
        int r = 64 + (hash & 0x7f), g = 64 + ((hash >> 8) & 0x7f), b = 64 + ((hash >> 16) & 0x7f);
        String digits = label.replaceAll("\\D", "");
        int[] at = layout(w, h, digits.length());
        int cell = at[0], x0 = at[1], y0 = at[2];
        byte[] raw = new byte[h * (w * 3 + 1)];
        int i = 0;
        for (int y = 0; y < h; y++) {
            raw[i++] = 0;
            for (int x = 0; x < w; x++) {
                int cr = r, cg = g, cb = b;
                boolean frame = x < 4 || y < 4 || x >= w - 4 || y >= h - 4;
                if (frame) {
                    cr = cg = cb = 32;
                } else if (lit(digits, x - x0, y - y0, cell)) {
                    cr = cg = cb = 255;
                }
                raw[i++] = (byte) cr;
                raw[i++] = (byte) cg;
                raw[i++] = (byte) cb;
            }
        }
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
            ByteArrayOutputStream ihdr = new ByteArrayOutputStream();
            int32(ihdr, w);
            int32(ihdr, h);
            ihdr.write(new byte[]{8, 2, 0, 0, 0});
            chunk(out, "IHDR", ihdr.toByteArray());
            ByteArrayOutputStream z = new ByteArrayOutputStream();
            DeflaterOutputStream dz = new DeflaterOutputStream(z);
            dz.write(raw);
            dz.close();
            chunk(out, "IDAT", z.toByteArray());
            chunk(out, "IEND", new byte[0]);
            return out.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Where n digits stand in a w x h picture: the cell size and the top left of the first digit (4 cells apart). */
    static int[] layout(int w, int h, int n) {
        int cell = Math.max(2, Math.min(w / (n * 4 + 2), h / 8));
        return new int[]{cell, (w - n * 4 * cell + cell) / 2, (h - 5 * cell) / 2};
    }

    private static boolean lit(String digits, int x, int y, int cell) {
        if (x < 0 || y < 0 || y >= 5 * cell) {
            return false;
        }
        int d = x / (4 * cell), col = (x % (4 * cell)) / cell;
        if (d >= digits.length() || col > 2) {
            return false;
        }
        int row = DIGITS[digits.charAt(d) - '0'][y / cell];
        return (row & (4 >> col)) != 0;
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        int32(out, data.length);
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        out.write(t);
        out.write(data);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        int32(out, (int) crc.getValue());
    }

    private static void int32(ByteArrayOutputStream out, int v) {
        out.write(v >>> 24);
        out.write(v >>> 16);
        out.write(v >>> 8);
        out.write(v);
    }
}
