package com.beltato.download.intf;

import com.beltato.download.BaseDownloadClickHelper;
import com.beltato.download.BaseDownloadStateFactory;
import com.beltato.download.abst.ADownloadDisplayHelper;

/**
 * One state of a download: says which it is, what a click does and how it is shown.
 */
public interface IDownloadState {

    BaseDownloadStateFactory.State getState();

    /**
     * Called with the current state from BaseDownloadInfo.onClick; the state picks what the helper
     * does.
     */
    void onClick(BaseDownloadClickHelper helper);

    void display(ADownloadDisplayHelper helper);
}
