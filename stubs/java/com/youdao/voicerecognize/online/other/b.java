// Stand-in for the Youdao ASR SDK's reply parser (obfuscated name "b", as AsrRequest calls it).
// Reply: {"errorCode":"0","result":["text", ...]}; errorCode may be a string or a number.
package com.youdao.voicerecognize.online.other;

import com.youdao.voicerecognize.online.ASRResult;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class b {

    /** A body that is not JSON gives errorCode -1. */
    public static ASRResult a(String json) {
        try {
            JSONObject object = new JSONObject(json);
            List<String> result = new ArrayList<String>();
            JSONArray array = object.optJSONArray("result");
            if (array != null) {
                for (int i = 0; i < array.length(); i++) {
                    result.add(array.getString(i));
                }
            }
            return new ASRResult(object.optInt("errorCode", -1), result);
        } catch (JSONException e) {
            return new ASRResult(-1, null);
        }
    }
}
