/*
 * Serializable entry for one speech item: id, English and Chinese text, picture and a read flag,
 * all stored as given.
 */
package com.valvolin.translator.datasource.bean;

import java.io.Serializable;

public class SpeechListInfo implements Serializable {
    private String id;
    private String txt_english;
    private String txt_chinese;
    private String pic;
    /**
     * Boxed Boolean, so read is null until setRead runs; if (info.getRead()) then throws
     * NullPointerException, while Boolean.TRUE.equals(info.getRead()) treats null as false.
     */
    private Boolean read;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTxt_english() {
        return txt_english;
    }

    public void setTxt_english(String txt_english) {
        this.txt_english = txt_english;
    }

    public String getTxt_chinese() {
        return txt_chinese;
    }

    public void setTxt_chinese(String txt_chinese) {
        this.txt_chinese = txt_chinese;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public Boolean getRead() {
        return read;
    }

    public void setRead(Boolean read) {
        this.read = read;
    }
}
