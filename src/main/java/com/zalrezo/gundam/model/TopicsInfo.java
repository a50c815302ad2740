/*
 * Flat serializable record that can describe a topic entry or an advertisement. It holds origin
 * and time values, the ad's image, link, name, audience, tag, colour and browser switch, a filter
 * keyword, and a second group made of ID, STitle, Reason, SImg, SType, SSort and Url. Accessors
 * pass values through unchanged with no checks. TopicID is public and has no accessor.
 */
package com.zalrezo.gundam.model;

import java.io.Serializable;

/**
 * With no explicit serialVersionUID, the JVM derives one from the class structure, so adding or
 * removing a field stops copies serialized earlier from being read back.
 */
public class TopicsInfo implements Serializable {
    private int fromWhere;
    private long time;
    //0:左上角小图标,1:广告页
    private int isAd;
    private String adImgUrl;
    /**
     * Both ad links are kept as raw strings; neither one is checked or parsed here.
     */
    private String adAddUrl;//在线日志
    private String adName;
    private int AdObject; // 0 所有人可看到 1 游客登录
    private long STID;
    private String TagColor;
    private String AdTag;
    //区分浏览器对象链接
    private int IfBrower;

    /***
     * 精英筛选关键字
     */
    private String MatchKey;

    public String getMatchKey() {
        return MatchKey;
    }

    public void setMatchKey(String matchKey) {
        MatchKey = matchKey;
    }

    public long getID() {
        return ID;
    }

    public void setID(long iD) {
        ID = iD;
    }

    public String getSTitle() {
        return STitle;
    }

    public void setSTitle(String sTitle) {
        STitle = sTitle;
    }

    public String getReason() {
        return Reason;
    }

    public void setReason(String reason) {
        Reason = reason;
    }

    public String getSImg() {
        return SImg;
    }

    public void setSImg(String sImg) {
        SImg = sImg;
    }

    public int getSSort() {
        return SSort;
    }

    public void setSSort(int sSort) {
        SSort = sSort;
    }

    public int getSType() {
        return SType;
    }

    public void setSType(int sType) {
        SType = sType;
    }

    /**
     * These fields are declared after the accessors that use them, which Java allows because field
     * order does not matter for member access.
     */
    private long ID;
    /**
     * Public and without a getter or setter, so callers read and write TopicID directly.
     */
    public long TopicID;
    private String STitle;
    private String Reason;
    private String SImg;
    private int SType;
    private int SSort;
    private String Url;

    /**
     * Url is separate from adImgUrl and adAddUrl; setting one leaves the others untouched.
     */
    public String getUrl() {
        return Url;
    }

    public void setUrl(String url) {
        Url = url;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public int getFromWhere() {
        return fromWhere;
    }

    public void setFromWhere(int fromWhere) {
        this.fromWhere = fromWhere;
    }

    public int getIsAd() {
        return isAd;
    }

    public void setIsAd(int isAd) {
        this.isAd = isAd;
    }

    public String getAdImgUrl() {
        return adImgUrl;
    }

    public void setAdImgUrl(String adImgUrl) {
        this.adImgUrl = adImgUrl;
    }

    public String getAdAddUrl() {
        return adAddUrl;
    }

    public void setAdAddUrl(String adAddUrl) {
        this.adAddUrl = adAddUrl;
    }

    public String getAdName() {
        return adName;
    }

    public void setAdName(String adName) {
        this.adName = adName;
    }

    public int getAdObject() {
        return AdObject;
    }

    public void setAdObject(int adObject) {
        AdObject = adObject;
    }

    public long getSTID() {
        return STID;
    }

    public void setSTID(long STID) {
        this.STID = STID;
    }

    public int getIfBrower() {
        return IfBrower;
    }

    public void setIfBrower(int ifBrower) {
        IfBrower = ifBrower;
    }

    public String getTagColor() {
        return TagColor;
    }

    public void setTagColor(String tagColor) {
        TagColor = tagColor;
    }

    public String getAdTag() {
        return AdTag;
    }

    public void setAdTag(String adTag) {
        AdTag = adTag;
    }
}
