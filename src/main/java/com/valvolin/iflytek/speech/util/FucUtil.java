package com.valvolin.iflytek.speech.util;

import android.content.Context;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * File helpers of the iFlytek speech code.
 */
public class FucUtil {

    /**
     * The whole content of a file on storage, or null when it cannot be read.
     */
    public static byte[] readSdcardFile(Context context, String path) {
        InputStream in = null;
        try {
            in = new FileInputStream(path);
            byte[] data = new byte[in.available()];
            int off = 0;
            int n;
            while (off < data.length && (n = in.read(data, off, data.length - off)) > 0) {
                off += n;
            }
            return data;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}
