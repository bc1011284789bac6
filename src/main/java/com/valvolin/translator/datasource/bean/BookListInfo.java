/*
 * Read-only holder for one text: its name, table_name, lyrics and audio entries and head_url.
 * Nothing in the class assigns the fields, so each holds what deserialization writes there and is
 * null otherwise.
 */
package com.valvolin.translator.datasource.bean;

import java.io.Serializable;

/**
 * One text of a textbook unit with its audio and lyrics files.
 */
public class BookListInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    private String name;
    private String table_name;
    private String lrc;
    private String audio;
    private String head_url;

    public String getName() {
        return name;
    }

    public String getTable_name() {
        return table_name;
    }

    public String getLrc() {
        return lrc;
    }

    public String getAudio() {
        return audio;
    }

    public String getHead_url() {
        return head_url;
    }

}
