// Stand-in for the Linkfield SoftSIM service's SoftSIMInfo (com.linkfield.softsim.model): the state
// of the soft SIM (profile type, IMSI, ICCID, expiry).
package com.linkfield.softsim.model;

import java.util.Date;

public class SoftSIMInfo {
    public enum SIMType {
        NONE, LOCAL, GLOBAL, PREGLOBAL
    }

    private final SIMType type;
    private final String imsi;
    private final String iccid;
    private final Date expireTime;

    public SoftSIMInfo(SIMType type, String imsi, String iccid, Date expireTime) {
        this.type = type;
        this.imsi = imsi;
        this.iccid = iccid;
        this.expireTime = expireTime;
    }

    public SIMType getType() {
        return type;
    }

    public String getIMSI() {
        return imsi;
    }

    public String getICCID() {
        return iccid;
    }

    public Date getExpireTime() {
        return expireTime;
    }
}
