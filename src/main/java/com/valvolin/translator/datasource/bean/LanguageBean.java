/*
 * Describes one language as a mutable, serializable record: display names in up to six forms,
 * separate codes per external service for translation, recognition, speech output and OCR, a
 * status value, a picture and a country. Every member is a field with a plain getter and setter
 * that store and return the value as given, with no validation, defaults or cross-field logic, so
 * callers decide which service field to read for a given task.
 */
package com.valvolin.translator.datasource.bean;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the JVM derives one from the class shape; adding, removing
 * or retyping a field makes older serialized copies fail to load.
 */
public class LanguageBean implements Serializable {
    /**
     * Per-service language codes; any code never set stays null, so a reader picking a service
     * must handle null for that language.
     */
    private String baiduCode;
    /**
     * The spelling gooleCode carries into its accessors; renaming it changes the serialized field
     * name and the derived serialVersionUID.
     */
    private String gooleCode;

    /**
     * Six name variants with independent setters; nothing ties them together or fills a missing
     * one from another.
     */
    private String languageName1;
    private String languageName2;
    private String languageName3;
    private String languageName4;
    private String languageName5;
    private String languageName6;

    private String nuanceCode;
    private String nuanceLangCodeVoice;

    /**
     * Voice fields are kept apart from the speech fields below and each has its own getter, so
     * adding a service means adding a field plus both accessors.
     */
    private String baiduTtsVoice;
    private String xunfeiVoice;
    private String linyunVoice;
    private String youdaoVoice;
    private String googleVoice;

    private String baiduSpeech;
    private String xunfeiSpeech;
    private String youdaoSpeech;
    private String googleSpeech;
    private String youdaoOcr;//有道

    /**
     * Primitive int, so an unset status reads as 0 rather than null, and callers cannot tell
     * never-set from an explicit 0.
     */
    private int languageStatus;
    private String xianiuCode;
    /**
     * Stored as a plain String; no loading or path handling happens here.
     */
    private String picture;

    public void setCountry(String country) {
        this.country = country;
    }

    public String getCountry() {
        return country;
    }

    /**
     * Declared below its accessors, which compiles fine since field order in a class body does not
     * limit access from methods.
     */
    private String country;

    public String getPicture() {
        return picture;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }

    public void setLanguageName3(String languageName3) {
        this.languageName3 = languageName3;
    }

    public void setLanguageName4(String languageName4) {
        this.languageName4 = languageName4;
    }

    public void setLanguageName5(String languageName5) {
        this.languageName5 = languageName5;
    }

    public void setLanguageName6(String languageName6) {
        this.languageName6 = languageName6;
    }

    public String getLanguageName3() {
        return languageName3;
    }

    public String getLanguageName4() {
        return languageName4;
    }

    public String getLanguageName5() {
        return languageName5;
    }

    public String getLanguageName6() {
        return languageName6;
    }

    public void setYoudaoSpeech(String youdaoSpeech) {
        this.youdaoSpeech = youdaoSpeech;
    }

    public String getYoudaoSpeech() {
        return youdaoSpeech;
    }

    public void setYoudaoVoice(String youdaoVoice) {
        this.youdaoVoice = youdaoVoice;
    }

    public String getYoudaoVoice() {
        return youdaoVoice;
    }

    public String getGoogleSpeech() {
        return googleSpeech;
    }

    public String getGoogleVoice() {
        return googleVoice;
    }

    public String getXianiuCode() {
        return xianiuCode;
    }

    public void setGoogleSpeech(String googleSpeech) {
        this.googleSpeech = googleSpeech;
    }

    public void setGoogleVoice(String googleVoice) {
        this.googleVoice = googleVoice;
    }

    public void setXianiuCode(String xianiuCode) {
        this.xianiuCode = xianiuCode;
    }

    public void setYoudaoOcr(String youdaoOcr) {
        this.youdaoOcr = youdaoOcr;
    }

    public String getYoudaoOcr() {
        return youdaoOcr;
    }

    public void setLinyunVoice(String linyunVoice) {
        this.linyunVoice = linyunVoice;
    }

    public String getLinyunVoice() {
        return linyunVoice;
    }


    public void setBaiduSpeech(String baiduSpeech) {
        this.baiduSpeech = baiduSpeech;
    }

    public void setBaiduTtsVoice(String baiduTtsVoice) {
        this.baiduTtsVoice = baiduTtsVoice;
    }

    public void setXunfeiSpeech(String xunfeiSpeech) {
        this.xunfeiSpeech = xunfeiSpeech;
    }

    public void setXunfeiVoice(String xunfeiVoice) {
        this.xunfeiVoice = xunfeiVoice;
    }

    public String getBaiduSpeech() {
        return baiduSpeech;
    }


    public String getBaiduTtsVoice() {
        return baiduTtsVoice;
    }

    public String getXunfeiSpeech() {
        return xunfeiSpeech;
    }

    public String getXunfeiVoice() {
        return xunfeiVoice;
    }

    public void setBaiduCode(String baiduCode) {
        this.baiduCode = baiduCode;
    }

    public String getBaiduCode() {
        return baiduCode;
    }

    public void setGooleCode(String gooleCode) {
        this.gooleCode = gooleCode;
    }

    public void setLanguageName1(String languageName1) {
        this.languageName1 = languageName1;
    }

    public void setLanguageName2(String languageName2) {
        this.languageName2 = languageName2;
    }

    public void setNuanceCode(String nuanceCode) {
        this.nuanceCode = nuanceCode;
    }

    public void setNuanceLangCodeVoice(String nuanceLangCodeVoice) {
        this.nuanceLangCodeVoice = nuanceLangCodeVoice;
    }

    public String getGooleCode() {
        return gooleCode;
    }

    public String getLanguageName1() {
        return languageName1;
    }

    public String getLanguageName2() {
        return languageName2;
    }

    public String getNuanceCode() {
        return nuanceCode;
    }

    public String getNuanceLangCodeVoice() {
        return nuanceLangCodeVoice;
    }

    public int getLanguageStatus() {
        return languageStatus;
    }

    public void setLanguageStatus(int languageStatus) {
        this.languageStatus = languageStatus;
    }

}
