package com.valvolin.translator.common.base;

/**
 * Holds the view while it is attached; getView answers null once it is gone.
 */
public class BasePresenter<V> {

    private V mView;

    public void attachView(V view) {
        mView = view;
    }

    public void detachView() {
        mView = null;
    }

    public V getView() {
        return mView;
    }
}
