package com.zalrezo.gundam.wight.base.ui.inf;

import com.beltato.core.basecontent.adapter.IAdapterHelp;
import com.zalrezo.core.widget.load.inf.ILoadViewState;

/**
 * A paged list screen as its presenter sees it.
 */
public interface IRecyclerLoadView {

    IAdapterHelp getAdapter();

    ILoadViewState getIILoadViewState();

    void firdata();

    void onLoadStart();

    void onLoadFailed();

    void onLoadEmpty();

    void onLoadSuccess();
}
