/*
 * Gson envelope for paged replies, with read-only code, message and a ResultForPageWrapperInfo
 * payload. Each key is matched in either capitalization.
 */
package com.zalrezo.gundam.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 分页接口返回结果包装: {"Code":1,"Msg":"...","Data":{"rdata":...,"pages":{...}}}
 */
public class ResultForPageWrapper<T> implements Serializable {
    /**
     * Integer rather than int: a missing Code stays null, and unboxing it would throw.
     */
    @SerializedName(value = "Code", alternate = {"code",})
    private Integer Code;
    @SerializedName(value = "Msg", alternate = {"msg",})
    private String Msg;
    @SerializedName(value = "Data", alternate = {"data",})
    private ResultForPageWrapperInfo<T> Data;

    public Integer getCode() {
        return Code;
    }

    public String getMsg() {
        return Msg;
    }

    public ResultForPageWrapperInfo<T> getData() {
        return Data;
    }
}
