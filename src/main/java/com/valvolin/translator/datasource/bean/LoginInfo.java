package com.valvolin.translator.datasource.bean;

/**
 * What login and register answer: the token, and improve (1 = the profile must be completed, 2 = done).
 */
public class LoginInfo {

    private String token;
    private Integer improve;

    public String getToken() {
        return token;
    }

    public Integer getImprove() {
        return improve;
    }

}
