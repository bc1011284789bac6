/*
 * Sends a speech evaluation request and reports the outcome to a listener. The map built by the
 * parameters object from the text and Base64 audio is encrypted into two fields and posted with
 * the parameters' timeout. The JSON reply becomes an SpEvaResult, and its error code decides which
 * listener callback runs. With a null listener, replies are only logged.
 */
package com.youdao.speechEvaluator.other;

import android.content.Context;

import com.youdao.sdk.app.EncryptHelper;
import com.youdao.sdk.app.HttpErrorCode;
import com.youdao.sdk.common.YouDaoLog;
import com.youdao.sdk.common.network.HttpHelper;
import com.youdao.sdk.ydtranslate.TranslateErrorCode;
import com.youdao.speechEvaluator.SpEvaListener;
import com.youdao.speechEvaluator.SpEvaParameters;
import com.youdao.speechEvaluator.SpEvaResult;

import java.util.HashMap;
import java.util.Map;

public class SpEvaluateHelper {
    /**
     * @param text     待评测的text
     * @param audioBase64 待评测的录音（Base64）
     */
    public static void evaluateFromServer(final Context context,final String  text, final String audioBase64, SpEvaParameters spEvaParameters, final SpEvaListener listener) {
      Map<String, String> params = new HashMap<>();
        Map<String, String> evaParams = spEvaParameters.b(context, text, audioBase64);
       // The first element of the encrypted pair goes under "s" and the second under "et",
       // following the order generateEncryptV1 returns them in.
       String[] encryptedParams = EncryptHelper.generateEncryptV1(evaParams);
        params.put("s", encryptedParams[0]);
        params.put("et", encryptedParams[1]);
        HttpHelper.postRequest("https://openapi.youdao.com/iseapi", params, new HttpHelper.HttpJsonListener() {
            @Override
            public void onResult(String result) {
                YouDaoLog.w("evaluateFromServer onResult");
                if (listener != null) {
                    SpEvaResult spEvaResult = new SpEvaResult(result);
                    // A parsed error code of 0 counts as success and hands back the original
                    // Base64 audio with the result; any other code goes to onError unchanged.
                    if (spEvaResult.getErrorCode() == 0) {
                        listener.onResult(spEvaResult, audioBase64);
                    }else{
                        listener.onError(spEvaResult.getErrorCode());
                    }
                }

            }

            @Override
            public void onError(HttpErrorCode errorCode) {
                YouDaoLog.w("evaluateFromServer  http error:" + errorCode.name());
                if (listener != null) {
                    // Transport failures are all reported with the translate SDK's HTTP request
                    // error code; the specific HTTP error name is only logged.
                    listener.onError(TranslateErrorCode.HTTP_REQUEST_ERROR.getCode());
                }
            }
        },spEvaParameters.getTimeout());
    }


}
