package com.zalrezo.core.widget.load.inf;

/**
 * A list container that is told when a page load has finished (pull-to-refresh spinner, next-page
 * loading). LoadViewResultHelper.loadFinsh calls it after every page reply.
 */
public interface ILoadViewState {

    /**
     * @param isLastPage true when the server said this was the last page: no further next-page loads
     */
    void loadFinish(boolean isLastPage);
}
