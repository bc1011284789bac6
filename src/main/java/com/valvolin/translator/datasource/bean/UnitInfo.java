package com.valvolin.translator.datasource.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A textbook unit. mList, the practice types shown under the unit, is filled on the client only.
 */
public class UnitInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    private String unit_id;
    private String unit_name;
    private List<LanguageTypeInfo> mList;

    public String getUnit_id() {
        return unit_id;
    }

    public String getUnit_name() {
        return unit_name;
    }

    public List<LanguageTypeInfo> getmList() {
        return mList;
    }

    public void setmList(List<LanguageTypeInfo> mList) {
        this.mList = mList;
    }

}
