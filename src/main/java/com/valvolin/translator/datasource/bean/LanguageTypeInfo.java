/*
 * Serializable pair of a language type id and name, both Strings kept as given and null until set.
 */
package com.valvolin.translator.datasource.bean;

import java.io.Serializable;

public class LanguageTypeInfo implements Serializable {

    /**
     * The snake_case names carry into the accessors, such as getLang_type_id.
     */
    private String lang_type_id;
    private String lang_type_name;

    public String getLang_type_id() {
        return lang_type_id;
    }

    public void setLang_type_id(String lang_type_id) {
        this.lang_type_id = lang_type_id;
    }

    public String getLang_type_name() {
        return lang_type_name;
    }

    public void setLang_type_name(String lang_type_name) {
        this.lang_type_name = lang_type_name;
    }
}
