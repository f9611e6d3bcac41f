/*
 * Computes MD5 digests as hexadecimal text.
 */
package com.syveren.tframework.utils;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5摘要
 */
public class MD5 {

    /**
     * str（UTF-8）的MD5，32位小写十六进制；str为null时返回null
     */
    public static String getMD5(String str) {
        if (str == null) {
            return null;
        }
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            // Encoding fixed to UTF-8 so the digest does not depend on the device's default
            // charset.
            byte[] bytes = digest.digest(str.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : bytes) {
                // Masking makes the byte unsigned: byte -1 prints as "ff", where the sign-extended
                // int would print as "ffffffff".
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            // The Java platform requires both MD5 and UTF-8, so these are wrapped unchecked
            // instead of being declared.
            throw new RuntimeException(e);
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException(e);
        }
    }
}
