/*
 * Holds the teacher, grade and class names of the joined class. No code here assigns them, so each
 * holds what deserialization writes there and is null otherwise.
 */
package com.valvolin.translator.datasource.bean;

/**
 * The class the student has joined.
 */
public class MyClassInfo {

    private String teacher_name;
    private String grade_name;
    private String class_name;

    public String getTeacher_name() {
        return teacher_name;
    }

    public String getGrade_name() {
        return grade_name;
    }

    public String getClass_name() {
        return class_name;
    }

}
