// Stand-in for the Youdao speech-evaluation SDK's SpEvaResult: the reply JSON and its errorCode
// (a string or a number in the reply; a body that is not JSON gives -1).
package com.youdao.speechEvaluator;

import org.json.JSONException;
import org.json.JSONObject;

public class SpEvaResult {
    private final String json;
    private final int errorCode;

    public SpEvaResult(String json) {
        this.json = json;
        int code;
        try {
            code = new JSONObject(json).optInt("errorCode", -1);
        } catch (JSONException e) {
            code = -1;
        }
        this.errorCode = code;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getJson() {
        return json;
    }

    @Override
    public String toString() {
        return json;
    }
}
