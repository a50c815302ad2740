/*
 * Report codes for data collection, held as strings. The two factories bundle the start, failed
 * and success codes of reserved-game or cracked-game downloads into one CollectDownloadInfo.
 */
package com.zalrezo.gundam.tools.collectdata;

import com.zalrezo.gundam.tools.collectdata.bean.CollectDownloadInfo;

/**
 * Report codes sent with CollectDataManager requests.
 */
public class CollectDataConstant {

    /** Installed-app report. */
    public static final String CODE_INSTALL_APP = "1001";
    /** Reserved game: download started / failed / done. */
    public static final String CODE_RESERVE_DOWN_START = "3001";
    public static final String CODE_RESERVE_DOWN_FAILED = "3002";
    public static final String CODE_RESERVE_DOWN_SUCCESS = "3003";
    /** Cracked game: download started / failed / done. */
    public static final String CODE_CRACK_DOWN_START = "3101";
    public static final String CODE_CRACK_DOWN_FAILED = "3102";
    public static final String CODE_CRACK_DOWN_SUCCESS = "3103";

    /**
     * Returns a new object on each call, so a caller may change its public fields without
     * affecting other callers.
     */
    public static CollectDownloadInfo getReserveGameDownloadInfo() {
        return new CollectDownloadInfo(CODE_RESERVE_DOWN_START, CODE_RESERVE_DOWN_FAILED, CODE_RESERVE_DOWN_SUCCESS);
    }

    /**
     * Same shape as above, with codes 3101, 3102 and 3103.
     */
    public static CollectDownloadInfo getCrackGameCollectDownloadInfo() {
        return new CollectDownloadInfo(CODE_CRACK_DOWN_START, CODE_CRACK_DOWN_FAILED, CODE_CRACK_DOWN_SUCCESS);
    }
}
