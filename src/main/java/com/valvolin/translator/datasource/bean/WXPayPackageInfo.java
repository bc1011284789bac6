/*
 * Carries the seven signed values of a payment order, which are copied one by one into the WeChat
 * SDK request. The fields have getters only.
 */
package com.valvolin.translator.datasource.bean;

/**
 * The order that wxAppPay answers, handed to the WeChat SDK as a PayReq.
 */
public class WXPayPackageInfo {

    private String appid;
    private String partnerid;
    private String prepayid;
    /**
     * Named packageValue because package is a Java keyword.
     */
    private String packageValue;
    private String noncestr;
    /**
     * Kept as a String, the type PayReq expects.
     */
    private String timeStamp;
    private String sign;

    public String getAppid() {
        return appid;
    }

    public String getPartnerid() {
        return partnerid;
    }

    public String getPrepayid() {
        return prepayid;
    }

    public String getPackageValue() {
        return packageValue;
    }

    public String getNoncestr() {
        return noncestr;
    }

    public String getTimeStamp() {
        return timeStamp;
    }

    public String getSign() {
        return sign;
    }

}
