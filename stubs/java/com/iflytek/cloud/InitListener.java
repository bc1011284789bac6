// Stand-in for the iFlytek MSC SDK's InitListener (com.iflytek.cloud): engine set-up result, 0 = ok.
package com.iflytek.cloud;

public interface InitListener {
    void onInit(int code);
}
