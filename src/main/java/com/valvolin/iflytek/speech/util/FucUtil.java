package com.valvolin.iflytek.speech.util;

import android.content.Context;

import com.valvolin.ocrxunfei.FileUtil;

import java.io.IOException;

/**
 * File helpers of the iFlytek speech code.
 */
public class FucUtil {

    /**
     * The whole content of a file on storage, or null when it cannot be read.
     */
    public static byte[] readSdcardFile(Context context, String path) {
        try {
            return FileUtil.read(path);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }
}
