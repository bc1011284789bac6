package com.valvolin.translator.common.base;

/**
 * The answer of a call that needs a login; onLoginTimeOut when the server answers code 101.
 */
public interface BaseLoginCallback<T> extends BaseCallback<T> {

    void onLoginTimeOut();
}
