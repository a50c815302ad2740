/*
 * Describes a topic that ORMLite persists, with TopicID as the table key and the other annotated
 * fields as columns. It extends AttentionInfo. Package2 carries no annotation, so it lives only in
 * memory. Equality depends on TopicID alone, which lets lists match a topic by its id.
 */
package com.zalrezo.gundam.model;

import com.j256.ormlite.field.DatabaseField;

public class TopicInfo extends AttentionInfo {
    /**
     * id = true makes TopicID the primary key, so ORMLite lookups and updates by id go through
     * this value and two rows cannot share it.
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
    private long time;
    @DatabaseField
    private int IfRecommend;
    @DatabaseField
    private String FnTags;
    @DatabaseField
    private String Package;
    @DatabaseField
    private String BgImg;
    @DatabaseField
    public String PackageNames;
    public String Package2;

    /**
     * ORMLite calls this no-arg constructor to create objects for rows it reads.
     */
    public TopicInfo() {

    }

    /**
     * Builds a partial topic from package, image and tags only; TopicID stays 0, so all such
     * topics count as equal to each other.
     */
    public TopicInfo(String Package, String ImgPath, String FnTags) {
        this.Package = Package;
        this.ImgPath = ImgPath;
        this.FnTags = FnTags;
    }

    public int getIfRecommend() {
        return IfRecommend;
    }

    public void setIfRecommend(int ifRecommend) {
        IfRecommend = ifRecommend;
    }

    public String getBgImg() {
        return BgImg;
    }

    public void setBgImg(String bgImg) {
        this.BgImg = bgImg;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public String getPackage() {
        return Package;
    }

    public void setPackage(String packages) {
        this.Package = packages;
    }

    public String getTopicName() {
        return TopicName;
    }

    public void setTopicName(String topicName) {
        TopicName = topicName;
    }

    public long getTopicID() {
        return TopicID;
    }

    public void setTopicID(long topicID) {
        TopicID = topicID;
    }

    public String getImgPath() {
        return ImgPath;
    }

    public void setImgPath(String imgPath) {
        ImgPath = imgPath;
    }

    public int getScriptCount() {
        return ScriptCount;
    }

    public void setScriptCount(int scriptCount) {
        ScriptCount = scriptCount;
    }

    public String getFnTags() {
        return FnTags;
    }

    public void setFnTags(String fnTags) {
        FnTags = fnTags;
    }

    /**
     * Two topics are equal when their TopicID values match, whatever their names or images; for
     * example, ids 7 and 7 give true. Null or any non-TopicInfo object gives false.
     */
    @Override
    public boolean equals(Object o) {

        if (!(o instanceof TopicInfo)) return false;
        TopicInfo t2 = (TopicInfo) o;
        if (t2.getTopicID() == this.TopicID) {
            return true;
        } else {
            return false;
        }
    }
}
