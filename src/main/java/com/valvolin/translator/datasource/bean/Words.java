package com.valvolin.translator.datasource.bean;

/**
 * Per-word result of a speech evaluation, listed in SpeechEvaluateBean. No member is read.
 */
public class Words {

}
