/*
 * Parses server JSON with one shared Gson into whatever type a TypeToken describes. The
 * one-argument form reads a ResultWrapper whose Data stays untyped. Any parse failure is printed
 * and returned as null.
 */
package com.zalrezo.gundam.utils.http;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zalrezo.gundam.model.ResultWrapper;

/**
 * 网络数据转换
 */
public class HttpUtil {

    private static final Gson GSON = new Gson();

    /**
     * 把返回的 JSON 转成 typeToken 描述的对象，文本不合法时返回 null
     */
    public static Object dataSwitch(String json, TypeToken<?> typeToken) {
        try {
            return GSON.fromJson(json, typeToken.getType());
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 把返回的 JSON 转成 ResultWrapper（Data 不指定类型）
     */
    public static Object dataSwitch(String json) {
        return dataSwitch(json, new TypeToken<ResultWrapper<Object>>() {
        });
    }
}
