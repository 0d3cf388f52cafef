package com.lorretec;

import java.util.Arrays;

/**
 * Decoding tables for decodeBase64, indexed by an input byte: the 64 alphabet characters map to
 * their values, '=' to -2 (padding) and every other byte to -1 (skipped).
 */
public final class Base64Alphabet {

    public static final int[] DECODE = table('+', '/');

    /**
     * The same table with '-' and '_' as values 62 and 63, for the URL-safe alphabet.
     */
    public static final int[] DECODE_URL_SAFE = table('-', '_');

    private static int[] table(char c62, char c63) {
        String chars = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789" + c62 + c63;
        int[] table = new int[256];
        Arrays.fill(table, -1);
        for (int i = 0; i < chars.length(); i++) {
            // Indexed by char value; all 64 alphabet characters are ASCII, so they fit the 256
            // entries.
            table[chars.charAt(i)] = i;
        }
        table['='] = -2;
        return table;
    }
}
