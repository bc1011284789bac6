/*
 * Holds one term's id and display name; both fields have getters only.
 */
package com.valvolin.translator.datasource.bean;

public class TermListInfo {

    private String term_id;
    private String term_name;

    public String getTerm_id() {
        return term_id;
    }

    public String getTerm_name() {
        return term_name;
    }

}
