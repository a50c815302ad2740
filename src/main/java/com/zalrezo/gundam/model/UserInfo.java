/*
 * Profile record for one user: identity (UserID, UCID, NickName, HeadImgPath), profile text, VIP
 * state, counters for fans, attention, friends, messages, notices and released posts, several int
 * flags and a coin balance. It extends AttentionInfo and is Serializable. Each getter returns the
 * field as it was set or parsed, with no derived values. USER_INFO is a public key string that
 * this class never reads itself.
 */
package com.zalrezo.gundam.model;

import java.io.Serializable;

public class UserInfo extends AttentionInfo implements Serializable {
    /**
     * A constant shared with callers; nothing in this class uses it.
     */
    public static final String USER_INFO = "user_info";
    /**
     * Fixed at 1; changing it makes copies serialized before the change fail to deserialize.
     */
    private static final long serialVersionUID = 1L;
    private String PersonalInfo;
    private String Content;
    private String HeadImgPath;
    /**
     * Kept as a string, so comparing it with the current time needs parsing by the caller.
     */
    private String VIPExpireTime;
    private int ReleaseTwitterCount;
    private int FansCount;
    private String Ico;
    private int IsVip;
    private int AttentionCount;
    private int MyFriendCount;
    private int MsgNum;
    private int GameNoticeNum;
    /**
     * Unlike the login result, no alternate names are declared, so Gson fills UCID only from a key
     * spelled exactly "UCID".
     */
    private long UCID;
    private int IfAuthentic;
    /**
     * The bind, authentication and VIP flags are plain ints; their setters accept any value, not
     * just 0 or 1.
     */
    private int IfBind;
    private int SGCoin;

    public int getIsExistNickName() {
        return IsExistNickName;
    }

    public void setIsExistNickName(int isExistNickName) {
        IsExistNickName = isExistNickName;
    }

    /**
     * Declared after its accessors, which Java allows; it still defaults to 0 when unset.
     */
    private int IsExistNickName;

    private String AuthorTitle;
    /**
     * fromWhere is local state with no Gson alias; a response supplies it only under the exact
     * name "fromWhere".
     */
    private int fromWhere;
    private long UserID;
    private String NickName;

    /**
     * Gson uses this no-arg constructor, so every counter starts at 0 and every string at null
     * until the parser or a setter fills it.
     */
    public UserInfo() {

    }

    /**
     * Sets only id, nickname and avatar path; all counters stay 0 and the other strings stay null,
     * so the result suits display rather than a full profile.
     */
    public UserInfo(long UserID, String NickName, String HeadImgPath) {
        this.UserID = UserID;
        this.NickName = NickName;
        this.HeadImgPath = HeadImgPath;
    }

    public long getUCID() {
        return UCID;
    }

    /**
     * Stored as a long, so ids beyond the int range keep their full value.
     */
    public void setUCID(long UCID) {
        this.UCID = UCID;
    }

    public long getUserID() {
        return UserID;
    }

    public void setUserID(long userID) {
        UserID = userID;
    }

    public String getNickName() {
        return NickName;
    }

    public void setNickName(String nickName) {
        NickName = nickName;
    }

    public String getHeadImgPath() {
        return HeadImgPath;
    }

    public void setHeadImgPath(String headImgPath) {
        HeadImgPath = headImgPath;
    }

    public String getPersonalInfo() {
        return PersonalInfo;
    }

    public void setPersonalInfo(String personalInfo) {
        PersonalInfo = personalInfo;
    }

    public int getReleaseTwitterCount() {
        return ReleaseTwitterCount;
    }

    public void setReleaseTwitterCount(int releaseTwitterCount) {
        ReleaseTwitterCount = releaseTwitterCount;
    }

    public int getFansCount() {
        return FansCount;
    }

    public void setFansCount(int fansCount) {
        FansCount = fansCount;
    }

    public int getAttentionCount() {
        return AttentionCount;
    }

    public void setAttentionCount(int attentionCount) {
        AttentionCount = attentionCount;
    }

    public int getMyFriendCount() {
        return MyFriendCount;
    }

    public void setMyFriendCount(int myFriendCount) {
        MyFriendCount = myFriendCount;
    }

    public String getContent() {
        return Content;
    }

    public void setContent(String content) {
        Content = content;
    }

    public int getIfBind() {
        return IfBind;
    }

    public void setIfBind(int ifBind) {
        IfBind = ifBind;
    }

    public int getMsgNum() {
        return MsgNum;
    }

    /**
     * Counters accept negative values too; no bound is checked here.
     */
    public void setMsgNum(int msgNum) {
        MsgNum = msgNum;
    }

    public int getIfAuthentic() {
        return IfAuthentic;
    }

    public void setIfAuthentic(int ifAuthentic) {
        IfAuthentic = ifAuthentic;
    }

    public int getGameNoticeNum() {
        return GameNoticeNum;
    }

    public void setGameNoticeNum(int gameNoticeNum) {
        GameNoticeNum = gameNoticeNum;
    }


    public String getAuthorTitle() {
        return AuthorTitle;
    }

    public void setAuthorTitle(String authorTitle) {
        AuthorTitle = authorTitle;
    }

    public String getIco() {
        return Ico;
    }

    public void setIco(String ico) {
        Ico = ico;
    }

    public int getFromWhere() {
        return fromWhere;
    }

    public void setFromWhere(int fromWhere) {
        this.fromWhere = fromWhere;
    }

    public int getIsVip() {
        return IsVip;
    }

    public void setIsVip(int isVip) {
        IsVip = isVip;
    }

    public String getVIPExpireTime() {
        return VIPExpireTime;
    }

    public void setVIPExpireTime(String VIPExpireTime) {
        this.VIPExpireTime = VIPExpireTime;
    }

    /**
     * The coin balance is an int, so a value above Integer.MAX_VALUE cannot be held.
     */
    public int getSGCoin() {
        return SGCoin;
    }

    public void setSGCoin(int SGCoin) {
        this.SGCoin = SGCoin;
    }

}
