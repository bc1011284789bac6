/*
 * Wraps a SpeechListInfo list by reference, not by copy; it is null until setList runs.
 */
package com.valvolin.translator.datasource.bean;

import java.io.Serializable;
import java.util.List;

public class SpeechAllListInfo implements Serializable {

    private List<SpeechListInfo> list;

    public List<SpeechListInfo> getList() {
        return list;
    }

    public void setList(List<SpeechListInfo> list) {
        this.list = list;
    }
}
