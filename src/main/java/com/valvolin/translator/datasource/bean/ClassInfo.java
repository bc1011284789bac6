package com.valvolin.translator.datasource.bean;

/**
 * A class found by its code, before joining it.
 */
public class ClassInfo {

    private String grade_name;
    private String class_name;
    private String teacher_name;

    public String getGrade_name() {
        return grade_name;
    }

    public String getClass_name() {
        return class_name;
    }

    public String getTeacher_name() {
        return teacher_name;
    }

}
