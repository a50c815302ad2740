/*
 * Public-field record of a post list's author: id, nickname and avatar path.
 */
package com.zalrezo.gundam.model;

import java.io.Serializable;

/**
 * 动态列表页附带的作者信息
 */
public class TwitterUserInfo implements Serializable {
    public long UserID;
    public String NickName;
    public String HeadImgPath;
}
