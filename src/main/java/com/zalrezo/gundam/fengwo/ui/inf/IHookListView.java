package com.zalrezo.gundam.fengwo.ui.inf;

/**
 * A hook web page screen as its presenter sees it: load states, the URL to load, and the success
 * notice of a submission.
 */
public interface IHookListView {

    void showErrorView();

    void showLoadingView();

    void showResultView();

    /**
     * The presenter chooses the URL; the view only loads it.
     */
    void setWebViewUrl(String url);

    void showInfo();
}
