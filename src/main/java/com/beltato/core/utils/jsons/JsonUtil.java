package com.beltato.core.utils.jsons;

import com.google.gson.Gson;

/**
 * JSON 工具
 */
public class JsonUtil {

    /**
     * One shared Gson serves all callers; a Gson instance can be used from several threads.
     */
    private static final Gson GSON = new Gson();

    /**
     * 把 JSON 文本解析成 clazz 的对象
     */
    public static Object parsData(String json, Class<?> clazz) {
        return GSON.fromJson(json, clazz);
    }
}
