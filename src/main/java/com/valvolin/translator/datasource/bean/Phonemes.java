/*
 * Serializable record of one phoneme's evaluation: its symbol, start and end values, scores,
 * stress flags, a judge flag and a calibration string, all stored and returned unchanged.
 */
package com.valvolin.translator.datasource.bean;

import java.io.Serializable;

public class Phonemes implements Serializable {

    /**
     * Numbers use Double and flags use Boolean, so any field never set is null, and unboxing it
     * into a double or boolean throws NullPointerException.
     */
    private Double start;
    private String phoneme;
    /**
     * stress_detect and stress_ref are separate flags, and nothing here compares them.
     */
    private Boolean stress_detect;

    private Double pronunciation;
    private Double end;
    private Double prominence;
    private Boolean judge;
    /**
     * calibration is a String, unlike the numeric fields, so no arithmetic or range check applies
     * to it.
     */
    private String calibration;

    private Boolean stress_ref;

    public Boolean getStress_ref() {
        return stress_ref;
    }

    public void setStress_ref(Boolean stress_ref) {
        this.stress_ref = stress_ref;
    }

    public Double getPronunciation() {
        return pronunciation;
    }

    public void setPronunciation(Double pronunciation) {
        this.pronunciation = pronunciation;
    }

    public Boolean getStress_detect() {
        return stress_detect;
    }

    public void setStress_detect(Boolean stress_detect) {
        this.stress_detect = stress_detect;
    }

    public String getPhoneme() {
        return phoneme;
    }

    public void setPhoneme(String phoneme) {
        this.phoneme = phoneme;
    }

    public Double getStart() {
        return start;
    }

    public void setStart(Double start) {
        this.start = start;
    }

    public Double getEnd() {
        return end;
    }

    public void setEnd(Double end) {
        this.end = end;
    }

    public Boolean getJudge() {
        return judge;
    }

    public void setJudge(Boolean judge) {
        this.judge = judge;
    }

    public String getCalibration() {
        return calibration;
    }

    public void setCalibration(String calibration) {
        this.calibration = calibration;
    }


    public Double getProminence() {
        return prominence;
    }

    public void setProminence(Double prominence) {
        this.prominence = prominence;
    }
}
