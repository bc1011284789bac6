package com.valvolin.Widget;

import com.valvolin.translator.other.YoudaoTts;

/**
 * MD5 for the WeChat pay sign.
 */
public class MD5 {

    /**
     * Upper-case hex MD5 of the bytes (a text's bytes in the default charset), as the pay sign is
     * sent.
     */
    public static String getMessageDigest(byte[] buffer) {
        return YoudaoTts.md5(new String(buffer));
    }
}
