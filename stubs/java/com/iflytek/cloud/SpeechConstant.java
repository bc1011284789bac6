// Stand-in for the iFlytek MSC SDK's SpeechConstant (com.iflytek.cloud): the TTS parameter names
// and values TtsOnline sets (the recogniser wrapper uses literal names).
package com.iflytek.cloud;

public class SpeechConstant {
    public static final String PARAMS = "params";
    public static final String ENGINE_TYPE = "engine_type";
    public static final String TYPE_CLOUD = "cloud";
    public static final String VOICE_NAME = "voice_name";
    public static final String SPEED = "speed";
    public static final String PITCH = "pitch";
    public static final String VOLUME = "volume";
}
