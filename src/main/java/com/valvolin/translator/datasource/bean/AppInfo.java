/*
 * Static constants a speech service client needs to connect: host, port, SSL flag, app id and key
 * bytes; the array is final but its elements stay writable.
 */
package com.valvolin.translator.datasource.bean;

/**
 * 连接SpeechKit服务器需要的信息(应用标识和服务器标识)
 */

public class AppInfo {

    public static final String SpeechKitServer = "sslsandbox-nmdp.nuancemobility.net";

    public static final int SpeechKitPort = 443;

    // 是否使用SSL以进行安全连接
    public static final boolean SpeechKitSsl = true;

    // 应用标识 来自于开发者站点.
    public static final String SpeechKitAppId = "YOUR_SPEECHKIT_APP_ID";

    // SpeechKit的格式化应用密钥存储为一个字节数组。
    public static final byte SpeechKitApplicationKey[] = {0}; // insert your application key here


}
