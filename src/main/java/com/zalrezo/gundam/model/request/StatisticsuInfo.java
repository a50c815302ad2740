/*
 * Statistics parameters fixed at construction, with no setters. toPrames sends Platform, PageID
 * and PositionID as integers.
 */
package com.zalrezo.gundam.model.request;

/**
 * 统计参数: 平台、页面、位置
 */
public class StatisticsuInfo extends BaseRequestInfo {
    private int Platform;
    private int PageID;
    private int PositionID;

    public StatisticsuInfo(int platform, int pageID, int positionID) {
        Platform = platform;
        PageID = pageID;
        PositionID = positionID;
    }
}
