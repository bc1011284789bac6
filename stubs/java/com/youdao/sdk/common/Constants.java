// Stand-in for the Youdao SDK's Constants (audio format and sample rate of a request).
package com.youdao.sdk.common;

public class Constants {
    public static final String SOUND_INPUT_WAV = "wav";
    public static final int RATE_16000 = 16000;
}
