/*
 * Same shape as the QQ holder, with WeChat's field names nickname and headimgurl for name and
 * avatar.
 */
package com.zalrezo.gundam.tools.umeng.bean;

/**
 * 微信授权后取得的用户资料
 */
public class WXUserInfo {
    public String openid;
    public String nickname;
    public String headimgurl;
}
