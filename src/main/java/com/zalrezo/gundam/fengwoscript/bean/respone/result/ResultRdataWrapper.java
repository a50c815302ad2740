/*
 * Maps a reply envelope of code, message and a typed data object with Gson, accepting capitalised
 * and lower-case keys alike.
 */
package com.zalrezo.gundam.fengwoscript.bean.respone.result;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 接口返回结果包装（data 为对象）: {"Code":1,"Msg":"...","Data":{...}}
 */
public class ResultRdataWrapper<T> implements Serializable {
    /**
     * Either "Code" or "code" in the JSON fills this field.
     */
    @SerializedName(value = "Code", alternate = {"code",})
    public int code;
    @SerializedName(value = "Msg", alternate = {"msg",})
    public String msg;
    @SerializedName(value = "Data", alternate = {"data",})
    public T data;

    public int getCode() {
        return code;
    }
}
