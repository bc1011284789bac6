// Stand-in for the Youdao SDK's HttpErrorCode: why an HTTP request to the Youdao host failed.
package com.youdao.sdk.app;

public enum HttpErrorCode {
    /** No connection, timeout or broken transfer. */
    NETWORK_ERROR,
    /** The host answered with a status other than 2xx. */
    HTTP_STATUS_ERROR
}
