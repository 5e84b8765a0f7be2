/*
 * Time and hashing helpers: a timestamp in seconds and an MD5 digest as a lowercase hex string.
 */
package com.dorrivan.gamecenter.sdk.utils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class DybAdUtils {

    /**
     * 当前时间戳（秒）
     */
    public static String getTime() {
        // Integer division drops the milliseconds, e.g. 12345678 ms gives "12345".
        return String.valueOf(System.currentTimeMillis() / 1000);
    }

    /**
     * MD5 of the UTF-8 bytes, as 32 lowercase hex digits.
     */
    public static String encodeByMD5(String str) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(str.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // b & 0xff turns the signed byte into 0-255, so -1 prints as "ff". %02x pads to
                // two digits, so 15 prints as "0f", and the result is always 32 characters.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            // MD5 is always available
            throw new IllegalStateException(e);
        }
    }
}
