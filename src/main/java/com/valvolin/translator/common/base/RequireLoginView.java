package com.valvolin.translator.common.base;

/**
 * A view whose requests need a login; told when the server answers that the login timed out.
 */
public interface RequireLoginView extends BaseContractView {

    void loginTimeOut();
}
