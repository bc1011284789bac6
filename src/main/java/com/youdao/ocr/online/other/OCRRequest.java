/*
 * Sends one Base64 image to the online OCR service and reports the outcome through a listener. The
 * query string built by OCRParameters is encrypted into two fields and posted to a host picked by
 * the app's foreign-version flag, with the timeout from the same parameters. The response body is
 * turned into an OCRResult using the effective language type. A successful result goes to the
 * listener together with the original image; a failed result, or any transport error, goes to the
 * listener's error callback as an OcrErrorCode.
 */
package com.youdao.ocr.online.other;

import android.content.Context;

import com.youdao.ocr.online.OCRListener;
import com.youdao.ocr.online.OCRParameters;
import com.youdao.ocr.online.OCRResult;
import com.youdao.ocr.online.OcrErrorCode;
import com.youdao.sdk.app.EncryptHelper;
import com.youdao.sdk.app.HttpErrorCode;
import com.youdao.sdk.app.YouDaoApplication;
import com.youdao.sdk.common.YouDaoLog;
import com.youdao.sdk.common.network.HttpHelper;

import java.util.HashMap;
import java.util.Map;

public class OCRRequest {

    /**
     * The parameters object supplies both the signed query string and the HTTP timeout, so
     * getTimeout's 10000 default applies to the request even when no timeout parameter was sent.
     */
    public static void recognize(String imgBase64, final OCRListener listener, final OCRParameters parameters, Context context) {
        Map<String, String> reqParams = new HashMap<>();
        String param = parameters.paramString(context, imgBase64);
        // Only the encrypted form of the whole query string is sent: element 0 goes out as s and
        // element 1 as et, so an array shorter than two would throw here.
        String[] encryptedParams = EncryptHelper.generateEncryptV1(param);
        reqParams.put("s", encryptedParams[0]);
        reqParams.put("et", encryptedParams[1]);

        // The host depends on the foreign-version flag; the path appended below is the same for
        // both.
        String url = YouDaoApplication.isForeignVersion() ? "https://inter.youdao.com" : "https://openapi.youdao.com";
        url += "/ocropenapi";
        HttpHelper.postRequest(url, reqParams, new HttpHelper.HttpJsonListener() {
            @Override
            public void onResult(String body) {
                // With no listener the response body is dropped without being parsed.
                if (listener != null) {
                    OCRResult result = b.a(body, parameters.getLanType());
                    if (result.success()) {
                        listener.onResult(result, imgBase64);
                    } else {
                        // Server-side failures are translated from the numeric code carried in the
                        // result.
                        listener.onError(convertErrorCode(result.getErrorCode()));
                    }
                }
            }

            @Override
            public void onError(HttpErrorCode code) {
                // Every transport failure, whatever its HttpErrorCode, is logged by name and
                // reported as the same HTTP_REQUEST_ERROR.
                YouDaoLog.w("recogniz image  http error:" + code.name());
                if (listener != null) {
                    listener.onError(OcrErrorCode.HTTP_REQUEST_ERROR);
                }
            }
        }, parameters.getTimeout());
    }

    /**
     * Maps the service's numeric error codes to OcrErrorCode by exact match, checked top to
     * bottom; any code not listed, such as 0 or 500, yields UN_SPECIFIC_ERROR.
     */
    private static OcrErrorCode convertErrorCode(int rawErrorCode) {
        // Code 1 maps to HTTP_REQUEST_ERROR, the same value onError reports for transport
        // failures, so the listener cannot tell the two apart.
        if (rawErrorCode == 1) {
            return OcrErrorCode.HTTP_REQUEST_ERROR;
        } else if (rawErrorCode == 100) {
            return OcrErrorCode.INPUT_PARAM_ILLEGAL;
        } else if (rawErrorCode == 101) {
            return OcrErrorCode.INPUT_PARAM_ILLEGAL_MUST;
        } else if (rawErrorCode == 102) {
            return OcrErrorCode.INPUT_PARAM_ILLEGAL_NOT_SPPORT_LANG;
        } else if (rawErrorCode == 103) {
            return OcrErrorCode.INPUT_PARAM_ILLEGAL_TEXT_TOO_LONG;
        } else if (rawErrorCode == 104) {
            return OcrErrorCode.INPUT_PARAM_ILLEGAL_VER_NOT_SUPPORTED;
        } else if (rawErrorCode == 105) {
            return OcrErrorCode.INPUT_PARAM_ILLEGAL_SIGN_NOT_SUPPORTED;
        } else if (rawErrorCode == 106) {
            return OcrErrorCode.INPUT_PARAM_ILLEGAL_RESPONSE;
        } else if (rawErrorCode == 107) {
            return OcrErrorCode.INPUT_PARAM_ILLEGAL_ENCRYPT;
        } else if (rawErrorCode == 108) {
            return OcrErrorCode.INPUT_PARAM_ILLEGAL_KEY_INVALID;
        } else if (rawErrorCode == 109) {
            return OcrErrorCode.INVALID_BATCH_LOG;
        } else if (rawErrorCode == 110) {
            return OcrErrorCode.INVALID_INSTANCE_KEY;
        } else if (rawErrorCode == 111) {
            return OcrErrorCode.INVALID_DEVELOPERID;
        } else if (rawErrorCode == 112) {
            return OcrErrorCode.INVALID_PRODUCTID;
        } else if (rawErrorCode == 105) {
            return OcrErrorCode.INPUT_PARAM_ILLEGAL_SIGN_NOT_SUPPORTED;
        } else if (rawErrorCode == 201) {
            return OcrErrorCode.INPUT_DECRYPTION_ERROR;
        } else if (rawErrorCode == 202) {
            return OcrErrorCode.INPUT_DECRYPTION_ERROR_SIGN;
        } else if (rawErrorCode == 203) {
            return OcrErrorCode.INVALID_IP;
        } else if (rawErrorCode == 301) {
            return OcrErrorCode.SERER_LOOKUP_DICT_ERROR;
        } else if (rawErrorCode == 302) {
            return OcrErrorCode.SERER_LOOKUP_MINORITY_ERROR;
        } else if (rawErrorCode == 303) {
            return OcrErrorCode.SERER_LOOKUP_ERROR;
        } else if (rawErrorCode == 401) {
            return OcrErrorCode.ACCOUNT_OVERDUE_BILL;
        } else if (rawErrorCode == 411) {
            return OcrErrorCode.TRANS_MAX_QUERY_COUNT_ERROR;
        } else if (rawErrorCode == 412) {
            return OcrErrorCode.TRANS_MAX_QUERY_LENGTH_ERROR;
        } else if (rawErrorCode == 412) {
            return OcrErrorCode.TRANS_MAX_QUERY_LENGTH_ERROR;
        } else if (rawErrorCode == 1001) {
            return OcrErrorCode.UNSUPPORT_OCRTYPE;
        } else if (rawErrorCode == 1002) {
            return OcrErrorCode.UNSUPPORT_OCR_IMG_TYPE;
        } else if (rawErrorCode == 1003) {
            return OcrErrorCode.UNSUPPORT_OCR_LANG_TYPE;
        } else if (rawErrorCode == 1004) {
            return OcrErrorCode.QUERY_IMAGE_TOO_LARGE;
        } else if (rawErrorCode == 1201) {
            return OcrErrorCode.IMG_DECRYPT_ERROR;
        } else if (rawErrorCode == 1301) {
            return OcrErrorCode.OCR_PARA_QUERY_FAILED;
        } else if (rawErrorCode == 1411) {
            return OcrErrorCode.OCR_MAX_QUERY_COUNT_ERROR;
        } else if (rawErrorCode == 1412) {
            return OcrErrorCode.OCR_MAX_QUERY_SIZE_ERROR;
        } else {
            return OcrErrorCode.UN_SPECIFIC_ERROR;
        }
    }
}
