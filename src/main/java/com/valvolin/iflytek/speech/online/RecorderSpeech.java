package com.valvolin.iflytek.speech.online;

/**
 * Recording state shared by the speech wrappers: true while audio is being taken for recognition,
 * cleared when a result or a cancel arrives.
 */
public class RecorderSpeech {
    public static boolean isRecord = false;
}
