package com.zalrezo.core.widget.recyclerview.inf;

/**
 * Asked by LoadRecyclerView when the list has been scrolled near its end.
 */
public interface INextLoadCallBack {
    /**
     * Called from a scroll callback. Answer with loadFinish, or no further page is asked for.
     */
    void loadNextPage();
}
