package com.valvolin.Widget;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 for the WeChat pay sign.
 */
public class MD5 {

    /**
     * Upper-case hex MD5 of the bytes, as the pay sign is sent.
     */
    public static String getMessageDigest(byte[] buffer) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(buffer);
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format("%02X", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            return null;
        }
    }
}
