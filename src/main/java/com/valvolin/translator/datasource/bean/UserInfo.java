/*
 * Read-only profile of the student. It holds identity, VIP state and end date, and the class,
 * grade, version and term, each as an id and a name. No code here assigns a field, so each holds
 * what deserialization writes, or else null (0 for is_vip).
 */
package com.valvolin.translator.datasource.bean;

import java.io.Serializable;

/**
 * The student's profile as getStudentInfo answers it; stored in preferences by Java serialization.
 */
public class UserInfo implements Serializable {

    /**
     * Copies saved in preferences are read back by Java serialization, so changing this value
     * makes them unreadable.
     */
    private static final long serialVersionUID = 1L;

    private String id;
    private String name;
    private String sex;
    private String age;
    /**
     * The only int field; all the others, even age, are Strings.
     */
    private int is_vip;
    private String auth_end_time_date;
    private String class_id;
    private String class_name;
    private String grade_id;
    private String grade_name;
    private String version_id;
    private String version_name;
    private String term_id;
    private String term_name;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getSex() {
        return sex;
    }

    public String getAge() {
        return age;
    }

    public int getIs_vip() {
        return is_vip;
    }

    public String getAuth_end_time_date() {
        return auth_end_time_date;
    }

    public String getClass_id() {
        return class_id;
    }

    public String getClass_name() {
        return class_name;
    }

    public String getGrade_id() {
        return grade_id;
    }

    public String getGrade_name() {
        return grade_name;
    }

    public String getVersion_id() {
        return version_id;
    }

    public String getVersion_name() {
        return version_name;
    }

    public String getTerm_id() {
        return term_id;
    }

    public String getTerm_name() {
        return term_name;
    }

}
