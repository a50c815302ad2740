/*
 * User-centre request in which UserID is always sent. STID is a boxed Long, so toPrames leaves it
 * out until setSTID is called.
 */
package com.zalrezo.gundam.model.request;

/**
 * 用户中心/专题统计请求参数
 */
public class UserCentreRequestInfo extends BaseRequestInfo {
    private long UserID;
    private Long STID;

    public UserCentreRequestInfo() {
    }

    public UserCentreRequestInfo(long userID) {
        UserID = userID;
    }

    public void setUserID(long userID) {
        UserID = userID;
    }

    public void setSTID(long STID) {
        this.STID = STID;
    }
}
