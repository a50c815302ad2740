/*
 * Gson envelope for list replies: a code, a message, and a data object whose rdata holds the items
 * of type T. Each key also accepts its other capitalization.
 */
package com.zalrezo.gundam.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * 分页列表接口返回结果包装: {"Code":1,"Msg":"...","Data":{"rdata":[...]}}
 */
public class ResultForPageListWrapper<T> implements Serializable {
    /**
     * Boxed Integer, so a reply lacking Code leaves null here, and unboxing that null throws.
     */
    @SerializedName(value = "Code", alternate = {"code",})
    public Integer code;
    @SerializedName(value = "Msg", alternate = {"msg",})
    public String msg;
    @SerializedName(value = "Data", alternate = {"data",})
    public PageListInfo<T> data;

    public static class PageListInfo<T> implements Serializable {
        @SerializedName(value = "rdata", alternate = {"Rdata",})
        public List<T> rdata;
    }
}
