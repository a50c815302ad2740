package com.zalrezo.gundam.tools.collectdata.bean;

/**
 * The game a download report is about.
 */
public class CollectReserveGameInfo {

    public String appName;
    public String gameId;

    /**
     * Plain holder; either value may be null, and nothing here checks them.
     */
    public CollectReserveGameInfo(String appName, String gameId) {
        this.appName = appName;
        this.gameId = gameId;
    }
}
