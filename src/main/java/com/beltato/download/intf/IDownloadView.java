package com.beltato.download.intf;

import com.beltato.download.BaseDownloadStateFactory;

/**
 * A view that shows one download.
 */
public interface IDownloadView<T> {

    /**
     * T is the info type; ADownloadDisplayHelper casts broadcast infos to it.
     */
    T getDownloadInfo();

    void setDownloadInfo(T info);

    /**
     * True when the given info is the download this view shows.
     */
    boolean checkDownloadState(T info);

    void cancel();

    void pause();

    BaseDownloadStateFactory.State getState();
}
