package com.valvolin.translator.datasource.bean;

/**
 * One parent bound to the student.
 */
public class ParentsInfo {

    private String parent_name;

    public String getParent_name() {
        return parent_name;
    }

}
