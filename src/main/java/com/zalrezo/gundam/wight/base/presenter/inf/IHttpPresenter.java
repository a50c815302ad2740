package com.zalrezo.gundam.wight.base.presenter.inf;

/**
 * Presenter of a paged list: load() the next page, refreshLoad() page 1 again.
 */
public interface IHttpPresenter {

    void load();

    void refreshLoad();
}
