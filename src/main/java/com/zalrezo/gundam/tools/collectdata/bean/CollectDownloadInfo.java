package com.zalrezo.gundam.tools.collectdata.bean;

import java.io.Serializable;

/**
 * The report codes of one kind of download (reserved game, cracked game).
 */
public class CollectDownloadInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    public String downloadStart;
    public String downloadFaild;
    public String downloadSuccess;

    /**
     * The three report codes of one download kind. Serializable so it can travel inside
     * ApkDownloadInfo's Parcel; field names are the ones the reporting code reads.
     */
    public CollectDownloadInfo(String downloadStart, String downloadFaild, String downloadSuccess) {
        this.downloadStart = downloadStart;
        this.downloadFaild = downloadFaild;
        this.downloadSuccess = downloadSuccess;
    }
}
