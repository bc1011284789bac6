/*
 * Wraps the fastjson library to convert between JSON text and Java beans or lists, logging parse
 * failures instead of throwing.
 */
package com.valvolin.iflytek.speech.online;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.serializer.SerializeFilter;
import com.alibaba.fastjson.serializer.SerializerFeature;

import java.util.List;

public class JsonUtils {

    private final static String TAG = JsonUtils.class.getSimpleName();



    /**
     * json转成Bean object
     */
    public static <T> T getObject(String json, Class<T> clazz) {
        T t = null;
        try {
            t = JSON.parseObject(json, clazz);
        } catch (Exception e) {

            Log.e(TAG, "Json解析异常：expt = " + e.getLocalizedMessage());
            Log.e(TAG, "Json解析异常：json = " + json);
        }
        return t;
    }

    /**
     * json转成Bean array
     */
    public static <T> List<T> getArray(String json, Class<T> clazz) {
        List<T> list = null;
        try {
            list = JSON.parseArray(json, clazz);
        } catch (Exception e) {
            Log.e(TAG, "Json解析异常：expt = " + e.getLocalizedMessage());
            Log.e(TAG, "Json解析异常：json = " + json);
        }
        return list;
    }

    /***
     * 将对象转化成json数据返回
     */
    public static String toJsonString(Object object){
        return JSON.toJSONString(object);

    }

    /***
     * 将对象转化成json数据返回
     */
    public static String toJsonString(Object object, SerializeFilter filter){
        return JSON.toJSONString(object,filter,new SerializerFeature[0]);

    }

}
