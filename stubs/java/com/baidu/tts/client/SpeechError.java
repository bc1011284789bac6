// Stand-in for the Baidu TTS SDK's SpeechError (com.baidu.tts.client): the type of the error passed
// to SpeechSynthesizerListener.onError; the stand-in synthesiser reports none.
package com.baidu.tts.client;

public class SpeechError {
}
