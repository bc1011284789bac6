/*
 * Serializable pair of a textbook version id and name, both Strings stored and returned unchanged,
 * null until set.
 */
package com.valvolin.translator.datasource.bean;

import java.io.Serializable;

/**
 * With no serialVersionUID declared, renaming or adding a field changes the derived value and
 * breaks loading of older serialized copies.
 */
public class VersionInfo implements Serializable {

    private String textbook_version_id;
    private String textbook_version_name;

    public String getTextbook_version_id() {
        return textbook_version_id;
    }

    public void setTextbook_version_id(String textbook_version_id) {
        this.textbook_version_id = textbook_version_id;
    }

    public String getTextbook_version_name() {
        return textbook_version_name;
    }

    public void setTextbook_version_name(String textbook_version_name) {
        this.textbook_version_name = textbook_version_name;
    }

}
