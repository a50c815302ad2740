/*
 * Generic Gson envelope for single-object replies. Data has type T, so Gson needs a type token
 * that names T to build it as that type.
 */
package com.zalrezo.gundam.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 接口返回结果包装: {"Code":1,"Msg":"...","Data":...}，Code 为 1 表示成功
 */
public class ResultWrapper<T> implements Serializable {
    /**
     * Null when the key is missing; unboxing it then throws.
     */
    @SerializedName(value = "Code", alternate = {"code",})
    private Integer Code;
    @SerializedName(value = "Msg", alternate = {"msg",})
    private String Msg;
    @SerializedName(value = "Data", alternate = {"data",})
    private T Data;

    public Integer getCode() {
        return Code;
    }

    public String getMsg() {
        return Msg;
    }

    public T getData() {
        return Data;
    }
}
