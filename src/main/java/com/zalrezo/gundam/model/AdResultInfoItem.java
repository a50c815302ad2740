/*
 * Holds one advertisement entry as plain serializable state: its name, type, image and target
 * link, a linked topic id, start and end times, the page it points to, who may see it, a tag with
 * its colour and a browser switch. Gson fills the fields from JSON by their exact names, and
 * callers read them back through the getters. No method checks, converts or derives anything, so
 * each getter returns exactly what was parsed or set.
 */
package com.zalrezo.gundam.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * @Title: AdResultInfoItem.java
 */
public class AdResultInfoItem implements Serializable {

    /**
     * Fixed at 1; changing it makes instances serialized before the change fail to deserialize
     * with an InvalidClassException.
     */
    private static final long serialVersionUID = 1L;
    private String AdName;
    private int AdType;
    private String AdImg;
    private String AdUrl;
    /**
     * Gson accepts the topic id under either "TopicId" or "TopicID"; if a response carries both,
     * the one processed last wins, and if neither is present the id stays 0.
     */
    @SerializedName(value = "TopicId", alternate = {"TopicID",})
    private long TopicId;
    /**
     * Both time fields stay raw strings, so any format the server sends is kept as is and must be
     * parsed by whoever compares them.
     */
    private String EffectTime;
    private String EndTime;
    //1:玩家头条到脚本论坛详情
    //2：脚本论坛到脚本详细信息
    private int AdPage;
    private String UpdateTime; //脚本和论坛的图片链接更新时间
    private int AdObject; // 0 所有人可看到 1 游客登录
    private long STID;
    private String TagColor;
    private String AdTag;
    //区分浏览器对象链接
    private int IfBrower;

    public String getAdName() {
        return AdName;
    }

    public void setAdName(String adName) {
        AdName = adName;
    }

    public int getAdType() {
        return AdType;
    }

    public void setAdType(int adType) {
        AdType = adType;
    }

    public String getAdImg() {
        return AdImg;
    }

    public void setAdImg(String adImg) {
        this.AdImg = adImg;
    }

    public String getAdUrl() {
        return AdUrl;
    }

    public void setAdUrl(String adUrl) {
        AdUrl = adUrl;
    }

    public long getTopicId() {
        return TopicId;
    }

    public void setTopicId(long topicId) {
        this.TopicId = topicId;
    }

    public String getEffectTime() {
        return EffectTime;
    }

    public void setEffectTime(String effectTime) {
        EffectTime = effectTime;
    }

    public String getEndTime() {
        return EndTime;
    }

    public void setEndTime(String endTime) {
        EndTime = endTime;
    }

    public int getAdPage() {
        return AdPage;
    }

    public void setAdPage(int adPage) {
        AdPage = adPage;
    }

    public String getUpdateTime() {
        return UpdateTime;
    }

    public void setUpdateTime(String updateTime) {
        UpdateTime = updateTime;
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

    /**
     * Tag text and tag colour are independent strings, and the colour is not parsed here, so a
     * malformed value only shows up where it is applied.
     */
    public String getAdTag() {
        return AdTag;
    }

    public void setAdTag(String adTag) {
        AdTag = adTag;
    }
}
