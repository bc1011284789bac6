/*
 * Holds one practice task, with its id, its date and the list of sentences to read. It is
 * Serializable with a fixed serialVersionUID.
 */
package com.valvolin.translator.datasource.bean;

import java.io.Serializable;

/**
 * A practice task: its sentences to read.
 */
public class TaskListInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    private String work_id;
    private String work_date;
    /**
     * Null when nothing filled it, so check before iterating.
     */
    private java.util.List<String> content_list;

    public String getWork_id() {
        return work_id;
    }

    public String getWork_date() {
        return work_date;
    }

    public java.util.List<String> getContent_list() {
        return content_list;
    }

}
