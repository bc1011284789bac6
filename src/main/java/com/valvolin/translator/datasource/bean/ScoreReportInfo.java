/*
 * Serializable summary of a student's totals: day count, word, sentence and speak counts, mark,
 * fluency, and hear and oral time totals. Every total is a String kept as given, so this class
 * does no arithmetic or formatting, and each getter returns null until its setter runs.
 */
package com.valvolin.translator.datasource.bean;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so changing this field list changes the derived one and older
 * serialized copies no longer load.
 */
public class ScoreReportInfo implements Serializable {

    /**
     * Counts and times are Strings, so callers must parse them before doing math:
     * Integer.parseInt("7") gives 7, while a null or non-numeric value throws
     * NumberFormatException.
     */
    private String total_day;
    private String student_id;
    private String word_num_total;
    private String sentence_num_total;
    private String speak_num_total;
    /**
     * The accessors repeat the doubled name, getMark_total_total and setMark_total_total.
     */
    private String mark_total_total;
    private String fluent_total;
    private String hear_time_total;
    private String oral_time_total;

    public String getTotal_day() {
        return total_day;
    }

    public void setTotal_day(String total_day) {
        this.total_day = total_day;
    }

    public String getStudent_id() {
        return student_id;
    }

    public void setStudent_id(String student_id) {
        this.student_id = student_id;
    }

    public String getWord_num_total() {
        return word_num_total;
    }

    public void setWord_num_total(String word_num_total) {
        this.word_num_total = word_num_total;
    }

    public String getSentence_num_total() {
        return sentence_num_total;
    }

    public void setSentence_num_total(String sentence_num_total) {
        this.sentence_num_total = sentence_num_total;
    }

    public String getSpeak_num_total() {
        return speak_num_total;
    }

    public void setSpeak_num_total(String speak_num_total) {
        this.speak_num_total = speak_num_total;
    }

    public String getMark_total_total() {
        return mark_total_total;
    }

    public void setMark_total_total(String mark_total_total) {
        this.mark_total_total = mark_total_total;
    }

    public String getFluent_total() {
        return fluent_total;
    }

    public void setFluent_total(String fluent_total) {
        this.fluent_total = fluent_total;
    }

    public String getHear_time_total() {
        return hear_time_total;
    }

    public void setHear_time_total(String hear_time_total) {
        this.hear_time_total = hear_time_total;
    }

    public String getOral_time_total() {
        return oral_time_total;
    }

    public void setOral_time_total(String oral_time_total) {
        this.oral_time_total = oral_time_total;
    }
}
