/*
 * Serializable record of one user who liked something: the user id and nickname.
 */
package com.zalrezo.gundam.model;

import java.io.Serializable;

/**
 * 点赞的用户
 */
public class LikeInfo implements Serializable {
    public long UserID;
    public String NickName;
}
