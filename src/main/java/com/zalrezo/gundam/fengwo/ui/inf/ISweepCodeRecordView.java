package com.zalrezo.gundam.fengwo.ui.inf;

import android.app.Activity;

import com.beltato.core.basecontent.adapter.IAdapterHelp;

/**
 * The scan-record list as SweepCodeRecordPresenter drives it.
 */
public interface ISweepCodeRecordView {

    IAdapterHelp getAdapter();

    /**
     * One of these two ends each load: no rows, or rows shown.
     */
    void onLoadEmpty();

    void onLoadSuccess();

    Activity getActivity();
}
