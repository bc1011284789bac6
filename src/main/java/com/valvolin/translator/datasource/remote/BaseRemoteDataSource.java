package com.valvolin.translator.datasource.remote;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

/**
 * Reads the response envelope shared by every remote source: an integer "code", a "msg" string and
 * a "data" payload.
 */
public class BaseRemoteDataSource {

    /**
     * 获取Code
     * @param result
     * @return
     */
    protected int getCode(JsonObject result) {
        // If "code" is missing, get returns null and this throws. Every is* check goes through
        // here, so each one assumes "code" is present and numeric.
        return result.get("code").getAsInt();
    }

    /**
     * 获取Data对象数据
     *
     * @param result
     * @return
     */
    public JsonObject getObjectByResult(JsonObject result) {
        // Throws if "data" is absent or is not an object, so call it only after isSuccess has
        // held.
        return result.get("data").getAsJsonObject();
    }

    /**
     * 获取Data数组数据
     *
     * @param result
     * @return
     */
    public JsonArray getArrayByResult(JsonObject result) {
        // Same rule as getObjectByResult, except that "data" must be a JSON array.
        return result.get("data").getAsJsonArray();
    }

    /**
     * 获取Message
     *
     * @param result
     * @return
     */
    public String getMessage(JsonObject result) {
        return result.get("msg").getAsString();
    }

    /**
     * 请求成功
     *
     * @param result
     * @return
     */
    public boolean isSuccess(JsonObject result) {
        // Only code 1 means success. The other checks test distinct codes, so at most one of them
        // is true for a given response.
        return getCode(result) == 1;
    }

    /**
     * 登录超时
     *
     * @param result
     * @return
     */
    public boolean isLoginTimeOut(JsonObject result) {
        return getCode(result) == 101;
    }

    /**
     * 微信登录未绑定
     *
     * @param result
     * @return
     */
    public boolean isWechatLoginUnbound(JsonObject result) {
        return getCode(result) == 207;
    }

    /**
     * 账号问题
     *
     * @param result
     * @return
     */
    public boolean isErrorAccount(JsonObject result) {
        return getCode(result) == 204;
    }

    /**
     * 验证码问题
     *
     * @param result
     * @return
     */
    public boolean isErrorVerificationCode(JsonObject result) {
        return getCode(result) == 10002;
    }

    /**
     * 已注册用户
     *
     * @param result
     * @return
     */
    public boolean isRegisteredUser(JsonObject result) {
        return getCode(result) == 203;
    }

    /**
     * 未激活用户
     *
     * @param result
     * @return
     */
    public boolean isUnactivationUser(JsonObject result) {
        return getCode(result) == 10003;
    }

    /**
     * 数据为空
     *
     * @param result
     * @return
     */
    public boolean isEmptyData(JsonObject result) {
        return getCode(result) == 102;
    }

    /**
     * 支付成功
     *
     * @param result
     * @return
     */
    public boolean isPaySuccess(JsonObject result) {
        return getCode(result) == 210;
    }

    /**
     * 获取的结果不为空
     *
     * @param result
     * @return
     */
    public boolean isNotNull(JsonObject result) {
        // Retrofit leaves the body null for a non-2xx reply, so callers run this before reading
        // "code".
        return result != null;
    }


}
