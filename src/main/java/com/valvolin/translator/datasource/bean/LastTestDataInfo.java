/*
 * Snapshot of where practice stopped: the grade, practice type, term, unit and version, each as an
 * id and a name, plus the text reached (its id, Chinese, English, picture and index). Callers fill
 * it through setters. Getters exist only for the practice type, the unit and txt_index.
 */
package com.valvolin.translator.datasource.bean;

import java.io.Serializable;

/**
 * Where the last practice stopped; stored in preferences by Java serialization.
 */
public class LastTestDataInfo implements Serializable {

    /**
     * The object is saved in preferences through Java serialization, so changing this value makes
     * any copy saved earlier unreadable.
     */
    private static final long serialVersionUID = 1L;

    private String grade_id;
    private String grade_name;
    private String lang_type_id;
    private String lang_type_name;
    private String term_id;
    private String term_name;
    private String unit_id;
    private String unit_name;
    private String version_id;
    private String version_name;
    /**
     * The txt_ fields all describe one text, the one where practice stopped.
     */
    private String txt_id;
    private String txt_chinese;
    private String txt_english;
    private String txt_pic;
    /**
     * Kept as a String like every other field, so a caller that needs the position as a number
     * must parse it.
     */
    private String txt_index;

    public void setGrade_id(String grade_id) {
        this.grade_id = grade_id;
    }

    public void setGrade_name(String grade_name) {
        this.grade_name = grade_name;
    }

    public String getLang_type_id() {
        return lang_type_id;
    }

    public void setLang_type_id(String lang_type_id) {
        this.lang_type_id = lang_type_id;
    }

    public String getLang_type_name() {
        return lang_type_name;
    }

    public void setLang_type_name(String lang_type_name) {
        this.lang_type_name = lang_type_name;
    }

    public void setTerm_id(String term_id) {
        this.term_id = term_id;
    }

    public void setTerm_name(String term_name) {
        this.term_name = term_name;
    }

    public String getUnit_id() {
        return unit_id;
    }

    public void setUnit_id(String unit_id) {
        this.unit_id = unit_id;
    }

    public String getUnit_name() {
        return unit_name;
    }

    public void setUnit_name(String unit_name) {
        this.unit_name = unit_name;
    }

    public void setVersion_id(String version_id) {
        this.version_id = version_id;
    }

    public void setVersion_name(String version_name) {
        this.version_name = version_name;
    }

    public void setTxt_id(String txt_id) {
        this.txt_id = txt_id;
    }

    public void setTxt_chinese(String txt_chinese) {
        this.txt_chinese = txt_chinese;
    }

    public void setTxt_english(String txt_english) {
        this.txt_english = txt_english;
    }

    public void setTxt_pic(String txt_pic) {
        this.txt_pic = txt_pic;
    }

    public String getTxt_index() {
        return txt_index;
    }

    public void setTxt_index(String txt_index) {
        this.txt_index = txt_index;
    }

}
