package com.valvolin.translator.datasource.bean;

import java.io.Serializable;

/**
 * An order kept in preferences.
 */
public class LKOrderBean implements Serializable {

    private static final long serialVersionUID = 1L;

}
