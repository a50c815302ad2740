package com.zalrezo.gundam.fengwo.bean.request;

import com.zalrezo.gundam.model.request.BaseRequestInfo;

/**
 * 首页快捷入口请求参数: 客户端已知的专题/破解游戏最新时间
 */
public class GetHomeShortcutsRequestInfo extends BaseRequestInfo {
    /**
     * MaxSTTime is for topics and MaxGameTime for crack games.
     */
    public String MaxSTTime;
    public String MaxGameTime;
}
