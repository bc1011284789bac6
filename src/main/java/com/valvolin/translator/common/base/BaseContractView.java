package com.valvolin.translator.common.base;

/**
 * A view that presenters can show a message on.
 */
public interface BaseContractView {

    void showMsg(String msg);
}
