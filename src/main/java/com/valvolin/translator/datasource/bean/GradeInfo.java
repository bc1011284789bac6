/*
 * Holds one grade's id and display name; both fields have getters only.
 */
package com.valvolin.translator.datasource.bean;

public class GradeInfo {

    private String grade_id;
    private String grade_name;

    public String getGrade_id() {
        return grade_id;
    }

    public String getGrade_name() {
        return grade_name;
    }

}
