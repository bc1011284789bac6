/*
 * Sends one speech-recognition query to a fixed HTTPS endpoint and reports the outcome through an
 * ASRListener. request builds the parameter string from ASRParameters, turns it into two values
 * through EncryptHelper and posts them with the parameters' timeout. The JSON reply becomes an
 * ASRResult, and its numeric server error code is translated by toAsrErrorCode into an
 * ASRErrorCode. Transport failures and server-reported failures both arrive at the listener's
 * onError, each tagged with the caller's tag.
 */
package com.youdao.voicerecognize.online.other;

import android.content.Context;

import com.youdao.sdk.app.EncryptHelper;
import com.youdao.sdk.app.HttpErrorCode;
import com.youdao.sdk.common.YouDaoLog;
import com.youdao.sdk.common.network.HttpHelper;
import com.youdao.voicerecognize.online.ASRErrorCode;
import com.youdao.voicerecognize.online.ASRListener;
import com.youdao.voicerecognize.online.ASRParameters;
import com.youdao.voicerecognize.online.ASRResult;

import java.util.HashMap;
import java.util.Map;

public class AsrRequest {

    /**
     * Returns at once; results come later through the HttpJsonListener callbacks. The tag is
     * handed back untouched in every listener call so callers can match replies to requests, and q
     * is echoed only on success.
     */
    public static void request(final String q, final ASRListener listener, ASRParameters asrParameters, Context context, String tag) {
        final Map<String, String> params = new HashMap<String, String>();

        // The query q is folded into this string by ASRParameters together with values that need
        // the Context, so q is never sent as a field of its own.
        String paramString = asrParameters.paramString(context, q);
        // The parameter string is not posted as-is; only the two values from EncryptHelper are
        // sent, encryptedParams[0] as "s" and encryptedParams[1] as "et".
        String[] encryptedParams = EncryptHelper.generateEncryptV1(paramString);

        params.put("s", encryptedParams[0]);
        params.put("et", encryptedParams[1]);

        // The timeout comes from asrParameters.getTimeout(). A timeout or other transport failure
        // goes to onError below, not to onResult.
        HttpHelper.postRequest("https://openapi.youdao.com" + "/asropenapi", params, new HttpHelper.HttpJsonListener() {
            @Override
            public void onResult(String json) {
                // With a null listener the reply is dropped without being converted, so a request
                // without a listener has no visible effect besides the network call.
                if (listener != null) {
                    // The ASRResult returned for the raw JSON decides the branch: success() routes
                    // to onResult, anything else to the error path.
                    ASRResult asrResult = b.a(json);
                    if (asrResult.success()) {
                        listener.onResult(asrResult, tag, q);
                    } else {
                        // The server's numeric code is mapped first, so the listener only ever
                        // sees ASRErrorCode values, never raw server numbers.
                        ASRErrorCode errorCode = toAsrErrorCode(asrResult.getErrorCode());
                        //语音识别错误码
                        listener.onError(errorCode, tag);
                    }
                }
            }

            @Override
            public void onError(HttpErrorCode httpErrorCode) {
                // Only the enum name is logged; the listener receives the generic
                // HTTP_REQUEST_ERROR and loses the specific HttpErrorCode.
                YouDaoLog.w("recogniz voice  http error:" + httpErrorCode.name());
                if (listener != null) {
                    listener.onError(ASRErrorCode.HTTP_REQUEST_ERROR, tag);
                }
            }
        }, asrParameters.getTimeout());
    }


    //错误码转换，把服务器返回的错误码映射为sdk的错误码
    private static ASRErrorCode toAsrErrorCode(int errorCode) {
        // Each branch tests one exact server code. For example, 4002 returns ASR_RATE_ERROR and
        // 108 returns INPUT_PARAM_ILLEGAL_KEY_INVALID. Server code 1 maps to the same
        // HTTP_REQUEST_ERROR that transport failures produce, so the listener cannot tell these
        // two cases apart.
        if (errorCode == 1) {
            return ASRErrorCode.HTTP_REQUEST_ERROR;
        } else if (errorCode == 100) {
            return ASRErrorCode.INPUT_PARAM_ILLEGAL;
        } else if (errorCode == 101) {
            return ASRErrorCode.INPUT_PARAM_ILLEGAL_MUST;
        } else if (errorCode == 102) {
            return ASRErrorCode.INPUT_PARAM_ILLEGAL_NOT_SPPORT_LANG;
        } else if (errorCode == 103) {
            return ASRErrorCode.INPUT_PARAM_ILLEGAL_TEXT_TOO_LONG;
        } else if (errorCode == 104) {
            return ASRErrorCode.INPUT_PARAM_ILLEGAL_VER_NOT_SUPPORTED;
        } else if (errorCode == 105) {
            return ASRErrorCode.INPUT_PARAM_ILLEGAL_SIGN_NOT_SUPPORTED;
        } else if (errorCode == 106) {
            return ASRErrorCode.INPUT_PARAM_ILLEGAL_RESPONSE;
        } else if (errorCode == 107) {
            return ASRErrorCode.INPUT_PARAM_ILLEGAL_ENCRYPT;
        } else if (errorCode == 108) {
            return ASRErrorCode.INPUT_PARAM_ILLEGAL_KEY_INVALID;
        } else if (errorCode == 109) {
            return ASRErrorCode.INVALID_BATCH_LOG;
        } else if (errorCode == 110) {
            return ASRErrorCode.INVALID_INSTANCE_KEY;
        } else if (errorCode == 111) {
            return ASRErrorCode.INVALID_DEVELOPERID;
        } else if (errorCode == 112) {
            return ASRErrorCode.INVALID_PRODUCTID;
        } else if (errorCode == 113) {
            return ASRErrorCode.INVALID_TEXTS_INPUT;
        } else if (errorCode == 201) {
            return ASRErrorCode.INPUT_DECRYPTION_ERROR;
        } else if (errorCode == 202) {
            return ASRErrorCode.INPUT_DECRYPTION_ERROR_SIGN;
        } else if (errorCode == 203) {
            return ASRErrorCode.INVALID_IP;
        } else if (errorCode == 301) {
            return ASRErrorCode.SERVER_LOOKUP_DICT_ERROR;
        } else if (errorCode == 302) {
            return ASRErrorCode.SERVER_LOOKUP_MINORITY_ERROR;
        } else if (errorCode == 303) {
            return ASRErrorCode.SERVER_LOOKUP_ERROR;
        } else if (errorCode == 401) {
            return ASRErrorCode.ACCOUNT_OVERDUE_BILL;
        } else if (errorCode == 411) {
            return ASRErrorCode.ASR_MAX_QUERY_COUNT_ERROR;
        } else if (errorCode == 412) {
            return ASRErrorCode.ASR_MAX_QUERY_LENGTH_ERROR;
        } else if (errorCode == 4001) {
            return ASRErrorCode.ASR_FORMAT_ERROR;
        } else if (errorCode == 4002) {
            return ASRErrorCode.ASR_RATE_ERROR;
        } else if (errorCode == 4003) {
            return ASRErrorCode.ASR_CHANNEL_ERROR;
        } else if (errorCode == 4004) {
            return ASRErrorCode.ASR_FILE_UPLOAD_ERROR;
        } else if (errorCode == 4005) {
            return ASRErrorCode.ASR_LANGUAGE_ERROR;
        } else if (errorCode == 4006) {
            return ASRErrorCode.ASR_FILE_TOOLARGE_ERROR;
        } else if (errorCode == 4007) {
            return ASRErrorCode.ASR_FILE_TOOLONG_ERROR;
        } else if (errorCode == 4201) {
            return ASRErrorCode.ASR_DECRYTION_ERROR;
        } else if (errorCode == 4301) {
            return ASRErrorCode.ASR_RECOGNIZE_ERROR;
        } else if (errorCode == 4303) {
            return ASRErrorCode.ASR_SERVER_ERROR;
        } else if (errorCode == 4411) {
            return ASRErrorCode.ASR_FREQUENCY_ERROR;
        } else if (errorCode == 4412) {
            return ASRErrorCode.ASR_MAX_QUERY_TIME_ERROR;
        }
        // Any code not matched above falls through to here. Examples are 0, 200, 4302 and negative
        // values.
        return ASRErrorCode.UN_SPECIFIC_ERROR;
    }
}
