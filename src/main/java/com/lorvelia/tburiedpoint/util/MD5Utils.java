/*
 * Hashes the UTF-8 bytes of the text and writes each of the 16 digest bytes as two hex digits.
 */
package com.lorvelia.tburiedpoint.util;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 摘要
 */
public class MD5Utils {

    /**
     * 32 位小写十六进制 MD5；null 按空串计算。
     */
    public static String encodeToLowerCase(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5")
                    .digest((text == null ? "" : text).getBytes(StandardCharsets.UTF_8));
            StringBuilder builder = new StringBuilder();
            for (byte b : digest) {
                // Masking with 0xff first turns a negative byte into its unsigned value, so byte
                // -1 prints as "ff" rather than a sign-extended value.
                builder.append(String.format("%02x", b & 0xff));
            }
            return builder.toString();
        } catch (NoSuchAlgorithmException e) {
            return "";
        }
    }
}
