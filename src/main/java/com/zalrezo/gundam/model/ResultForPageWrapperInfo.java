/*
 * Wraps a server result: rdata holds the payload of type T and pages holds the paging data. Some
 * responses add a Twitter info, user info, a like list and notices. Gson maps rdata and pages from
 * either lowercase or capitalised keys, and matches each of the other fields only by its exact
 * name.
 */
package com.zalrezo.gundam.model;

import com.zalrezo.gundam.fengwo.bean.CrackGameMaxTime;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * @Title: ResultForPageWrapperInfo.java
 * @Description: 分页结构结果包装
 */
public class ResultForPageWrapperInfo<T> implements Serializable {
    /**
     * T is erased at runtime, so Gson needs the full parameterised type, such as a TypeToken, to
     * build rdata as T; with only the raw class it becomes generic maps and lists.
     */
    @SerializedName(value = "rdata", alternate = {"Rdata",})
    private T rdata;
    @SerializedName(value = "pages", alternate = {"Pages",})
    private PageInfo pages;
    /**
     * The field shares its name with its type, so inside the getter and setter TwitterInfo refers
     * to the field.
     */
    private TwitterInfo TwitterInfo;

    private TwitterUserInfo UserInfo;
    private List<LikeInfo> LikeList; //点赞
    private CrackGameMaxTime notices;

    public T getRdata() {
        return rdata;
    }

    public void setRdata(T rdata) {
        this.rdata = rdata;
    }

    public PageInfo getPages() {
        return pages;
    }

    public void setPages(PageInfo pages) {
        this.pages = pages;
    }

    public TwitterInfo getTwitterInfo() {
        return TwitterInfo;
    }

    public void setTwitterInfo(TwitterInfo twitterInfo) {
        TwitterInfo = twitterInfo;
    }

    public TwitterUserInfo getUserInfo() {
        return UserInfo;
    }

    public void setUserInfo(TwitterUserInfo userInfo) {
        UserInfo = userInfo;
    }

    public List<LikeInfo> getLikeList() {
        return LikeList;
    }

    public void setLikeList(List<LikeInfo> likeList) {
        LikeList = likeList;
    }

    public CrackGameMaxTime getNotices() {
        return notices;
    }

    public void setNotices(CrackGameMaxTime notices) {
        this.notices = notices;
    }
}
