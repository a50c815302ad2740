package com.zalrezo.gundam.fengwo.bean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * 用过脚本的专题（消息按专题过滤用），保存在 msg_filter_topic 表（MsgFilterTopicInfoDao）
 */
@DatabaseTable(tableName = "msg_filter_topic")
public class MsgFilterTopicInfo implements Serializable {
    /**
     * TopicID is the primary key and is not generated, so set it before saving; one row per topic.
     */
    @DatabaseField(id = true)
    private long TopicID;
    @DatabaseField
    private String TopicName;
    @DatabaseField
    private String ImgPath;
    @DatabaseField
    private int ScriptCount;
    @DatabaseField
    private long Time;
    @DatabaseField
    private int IfRecommend;
    @DatabaseField
    private String FnTags;
    @DatabaseField
    private String Package;
    @DatabaseField
    private String BgImg;
    @DatabaseField
    private int Attention;

    /**
     * ORMLite builds rows through this no-argument constructor.
     */
    public MsgFilterTopicInfo() {
    }

    public long getTopicID() {
        return TopicID;
    }

    public void setTopicID(long topicID) {
        TopicID = topicID;
    }

    public void setTopicName(String topicName) {
        TopicName = topicName;
    }

    public void setImgPath(String imgPath) {
        ImgPath = imgPath;
    }

    public void setScriptCount(int scriptCount) {
        ScriptCount = scriptCount;
    }

    public void setTime(long time) {
        Time = time;
    }

    public void setIfRecommend(int ifRecommend) {
        IfRecommend = ifRecommend;
    }

    public void setFnTags(String fnTags) {
        FnTags = fnTags;
    }

    public void setPackage(String aPackage) {
        Package = aPackage;
    }

    public void setBgImg(String bgImg) {
        BgImg = bgImg;
    }

    public void setAttention(int attention) {
        Attention = attention;
    }
}
