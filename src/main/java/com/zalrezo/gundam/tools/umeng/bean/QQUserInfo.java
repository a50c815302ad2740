/*
 * Three public string fields with no logic; callers read and assign them directly.
 */
package com.zalrezo.gundam.tools.umeng.bean;

/**
 * QQ授权后取得的用户资料
 */
public class QQUserInfo {
    public String openid;
    public String screen_name;
    public String profile_image_url;
}
