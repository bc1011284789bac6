/*
 * Mutable holder for one country entry: five String fields, each set and read through a plain
 * setter and getter with no checks or conversion.
 */
package com.valvolin.translator.datasource.bean;

/**
 * Does not implement Serializable, unlike the beans in this package; every field stays null until
 * its setter runs.
 */
public class CountryBean {
    private String gmt;
    private String title;
    private String name;
    private String zone;
    private String sos;

    public void setSos(String sos) {
        this.sos = sos;
    }

    public String getSos() {
        return sos;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setZone(String zone) {
        this.zone = zone;
    }

    public String getTitle() {
        return title;
    }

    public String getName() {
        return name;
    }

    public String getZone() {
        return zone;
    }

    public String getGmt() {
        return gmt;
    }

    public void setGmt(String gmt) {
        this.gmt = gmt;
    }
}
