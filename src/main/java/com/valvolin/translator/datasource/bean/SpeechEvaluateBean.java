/*
 * Serializable result of a speech evaluation: reference text, overall and part scores, start and
 * end values, speed, an error code and a list of Words, each stored and returned unchanged with no
 * scoring done here.
 */
package com.valvolin.translator.datasource.bean;

import java.io.Serializable;
import java.util.List;

public class SpeechEvaluateBean implements Serializable {

    /**
     * All numeric results are boxed Double, so an absent score is null; unboxing such a value, as
     * in double d = getOverall(), throws NullPointerException.
     */
    private Double integrity;
    private String refText;
    private Double pronunciation;
    private Double start;
    private Double fluency;
    private Double overall;
    /**
     * errorCode is a String and is not checked against the score fields, so a result can carry
     * both.
     */
    private String errorCode;
    private Double end;
    private Double speed;
    /**
     * Holds the list reference passed to setWords; getWords returns that same list, or null if it
     * was never set.
     */
    private List<Words> words;

    public Double getIntegrity() {
        return integrity;
    }

    public void setIntegrity(Double integrity) {
        this.integrity = integrity;
    }

    public String getRefText() {
        return refText;
    }

    public void setRefText(String refText) {
        this.refText = refText;
    }

    public Double getPronunciation() {
        return pronunciation;
    }

    public void setPronunciation(Double pronunciation) {
        this.pronunciation = pronunciation;
    }

    public Double getStart() {
        return start;
    }

    public void setStart(Double start) {
        this.start = start;
    }

    public List<Words> getWords() {
        return words;
    }

    public void setWords(List<Words> words) {
        this.words = words;
    }

    public Double getFluency() {
        return fluency;
    }

    public void setFluency(Double fluency) {
        this.fluency = fluency;
    }

    public Double getOverall() {
        return overall;
    }

    public void setOverall(Double overall) {
        this.overall = overall;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public Double getEnd() {
        return end;
    }

    public void setEnd(Double end) {
        this.end = end;
    }

    public Double getSpeed() {
        return speed;
    }

    public void setSpeed(Double speed) {
        this.speed = speed;
    }

}
