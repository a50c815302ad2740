/*
 * Serializable post as read from replies, carrying three groups of fields: the post itself, its
 * author and topic, and the script attached to it. Nearly every field is read-only. Only
 * ContentStr and IsAttention have setters, so these two are what the app changes after loading:
 * the parsed text and the follow state. Flags are int values using 1 for yes, except ToolVip,
 * which is a boolean.
 */
package com.zalrezo.gundam.model;

import java.io.Serializable;
import java.util.List;

/**
 * 动态（帖子）: 作者、正文、所属专题，以及附带的脚本
 */
public class TwitterInfo implements Serializable {
    private long TwitterID;
    /** 展示类型，打开详情页时传递 */
    private int ShowType;
    /** 1 表示已删除 */
    private int TwitterIsDelete;
    /** 1 表示转发 */
    private int IfReTrans;
    /**
     * The field and its type share the name TranInfo. In a type position inside this class, the
     * name still means the nested class below.
     */
    private TranInfo TranInfo;
    private String Content;
    /** Content 解析后的文字，由 Util.analysisTwitterContent 填入 */
    private String ContentStr;
    private String ReleaseDateStr;
    private int LikeCount;
    /**
     * Replies shown with the post; its getter is named getmReplyInfos, not getReplyInfos.
     */
    private List<ReplyInfo> ReplyInfos;

    /**
     * Author fields: id, nickname, avatar path, icon and title, followed by the authentication and
     * follow flags.
     */
    private long UserID;
    private String NickName;
    private String HeadImgPath;
    private String Ico;
    private String AuthorTitle;
    /** 1 表示认证作者 */
    private int IfAuthentic;
    /** 1 表示当前用户已关注作者 */
    private int IsAttention;

    private long TopicID;
    private String TopicName;

    /**
     * Attached script: ids, name, icon, path and version, plus its author, key, encryption flag
     * and VIP flags. ScriptID is a long and reads 0 when absent.
     */
    private long ScriptID;
    private String OnlyID;
    private String ScriptName;
    private String ScriptIco;
    private String ScriptPath;
    private String ScriptVersion;
    private long ScriptAuthorID;
    private String EncryptKey;
    private int IsEncrypt;
    private int IsVip;
    private boolean ToolVip;

    public long getTwitterID() {
        return TwitterID;
    }

    public int getShowType() {
        return ShowType;
    }

    public int getTwitterIsDelete() {
        return TwitterIsDelete;
    }

    public int getIfReTrans() {
        return IfReTrans;
    }

    public TranInfo getTranInfo() {
        return TranInfo;
    }

    public String getContent() {
        return Content;
    }

    public String getContentStr() {
        return ContentStr;
    }

    /**
     * The only setter for the text; Content itself stays as received.
     */
    public void setContentStr(String contentStr) {
        ContentStr = contentStr;
    }

    public String getReleaseDateStr() {
        return ReleaseDateStr;
    }

    public int getLikeCount() {
        return LikeCount;
    }

    public List<ReplyInfo> getmReplyInfos() {
        return ReplyInfos;
    }

    public long getUserID() {
        return UserID;
    }

    public String getNickName() {
        return NickName;
    }

    public String getHeadImgPath() {
        return HeadImgPath;
    }

    public String getIco() {
        return Ico;
    }

    public String getAuthorTitle() {
        return AuthorTitle;
    }

    public int getIfAuthentic() {
        return IfAuthentic;
    }

    public int getIsAttention() {
        return IsAttention;
    }

    /**
     * Lets the follow flag change in place on this object, without building a new one.
     */
    public void setIsAttention(int isAttention) {
        IsAttention = isAttention;
    }

    public long getTopicID() {
        return TopicID;
    }

    public String getTopicName() {
        return TopicName;
    }

    public long getScriptID() {
        return ScriptID;
    }

    public String getOnlyID() {
        return OnlyID;
    }

    public String getScriptName() {
        return ScriptName;
    }

    public String getScriptIco() {
        return ScriptIco;
    }

    public String getScriptPath() {
        return ScriptPath;
    }

    public String getScriptVersion() {
        return ScriptVersion;
    }

    public long getScriptAuthorID() {
        return ScriptAuthorID;
    }

    public String getEncryptKey() {
        return EncryptKey;
    }

    public int getIsEncrypt() {
        return IsEncrypt;
    }

    public int getIsVip() {
        return IsVip;
    }

    /**
     * ToolVip is a boolean, unlike the int flags, so its getter takes the isX form.
     */
    public boolean isToolVip() {
        return ToolVip;
    }

    /**
     * 转发信息
     */
    public static class TranInfo implements Serializable {
        private String ShareContent;

        public String getShareContent() {
            return ShareContent;
        }
    }

    /**
     * 回复
     */
    public static class ReplyInfo implements Serializable {
        /**
         * Reply fields are public and have no accessors.
         */
        public long ReplyID;
        public long UserID;
        public String NickName;
        public String Content;
    }
}
