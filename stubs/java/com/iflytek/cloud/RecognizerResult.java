// Stand-in for the iFlytek MSC SDK's RecognizerResult (com.iflytek.cloud): one dictation result as
// IAT JSON ({"sn":..,"ls":..,"ws":[{"cw":[{"w":..}]}]}).
package com.iflytek.cloud;

public class RecognizerResult {
    private final String json;

    public RecognizerResult(String json) {
        this.json = json;
    }

    public String getResultString() {
        return json;
    }
}
