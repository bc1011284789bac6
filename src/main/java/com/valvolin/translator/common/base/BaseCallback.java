package com.valvolin.translator.common.base;

/**
 * The answer of a data source call: the parsed data, or a message to show.
 */
public interface BaseCallback<T> {

    void callbackSuccess(T data);

    void callbackFail(String msg);
}
