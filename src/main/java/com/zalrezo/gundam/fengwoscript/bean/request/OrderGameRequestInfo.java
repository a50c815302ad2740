/*
 * Holds the user, game and phone fields of a game reservation request on top of BaseRequestInfo.
 */
package com.zalrezo.gundam.fengwoscript.bean.request;

import com.zalrezo.gundam.model.request.BaseRequestInfo;

/**
 * 预约游戏请求参数
 */
public class OrderGameRequestInfo extends BaseRequestInfo {
    public long UserId;
    public int GameId;
    public long UserPhone;
}
