package com.zalrezo.gundam.fengwo.bean.request;

import com.zalrezo.gundam.model.request.BaseRequestInfo;

/**
 * 脚本数据统计请求参数
 */
public class YesterdayLivingV6RequestInfo extends BaseRequestInfo {
    /**
     * CurrentPage and PageSize page through the per-script rows.
     */
    public int CurrentPage;
    public long UserID;
    public int PageSize;
}
