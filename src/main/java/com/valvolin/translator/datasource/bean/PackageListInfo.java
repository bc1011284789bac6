/*
 * Describes one package: its id, name, day count, list price and actual price, all kept as Strings
 * as received. checkFlag is the only field with a setter.
 */
package com.valvolin.translator.datasource.bean;

/**
 * A membership package; checkFlag marks the one selected on screen.
 */
public class PackageListInfo {

    private String package_id;
    private String package_name;
    private String days;
    private String price;
    private String price_actual;
    /**
     * Starts at 0. Nothing here limits the mark to one package, so the caller must clear the
     * others.
     */
    private int checkFlag;

    public String getPackage_id() {
        return package_id;
    }

    public String getPackage_name() {
        return package_name;
    }

    public String getDays() {
        return days;
    }

    public String getPrice() {
        return price;
    }

    public String getPrice_actual() {
        return price_actual;
    }

    public int getCheckFlag() {
        return checkFlag;
    }

    public void setCheckFlag(int checkFlag) {
        this.checkFlag = checkFlag;
    }

}
