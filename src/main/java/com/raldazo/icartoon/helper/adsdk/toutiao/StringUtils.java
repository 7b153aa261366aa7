/*
 * Formats a byte count as a short human-readable size by picking the largest binary unit it
 * reaches and rounding to at most two decimals.
 */
package com.raldazo.icartoon.helper.adsdk.toutiao;

import java.text.DecimalFormat;

public class StringUtils {

    private static final long K = 1024;
    private static final long M = K * K;
    private static final long G = M * K;
    private static final long T = G * K;

    /**
     * @return bytes to Human readable String, using tera, giga, mega, kilo
     *         bytes (example 1.25 MB)
     */
    public static String bytesToHuman(long size) {
        // Dividers run from largest to smallest, so the first one not above size wins, and since
        // the last is 1 any size of at least 1 gets a result. Example: 1,310,720 is below G but at
        // least M (1,048,576), giving 1.25 MB.
        long[] dividers = new long[]{T, G, M, K, 1};
        String[] units = new String[]{"TB", "GB", "MB", "KB", "B"};
        // Zero and negative sizes give 0 B.
        if(size < 1)
            return String.valueOf("0 " + units[units.length-1]);
        String result = null;
        for(int i = 0; i < dividers.length; i++){
            long divider = dividers[i];
            if(size >= divider){
                result = format(size, divider, units[i]);
                break;
            }
        }
        return result;
    }

    private static String format(long value, long divider, String unit){
        double result = divider > 1 ? (double) value / (double) divider : (double) value;
        return new DecimalFormat("#.##").format(result) + " " + unit;
    }

}
