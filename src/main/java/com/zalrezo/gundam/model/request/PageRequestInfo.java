/*
 * Paged request base. CurrentPage is a primitive, so toPrames always sends it, as 0 when unset.
 */
package com.zalrezo.gundam.model.request;

/**
 * 分页请求参数
 */
public class PageRequestInfo extends BaseRequestInfo {
    private int CurrentPage;

    public int getCurrentPage() {
        return CurrentPage;
    }

    public void setCurrentPage(int currentPage) {
        CurrentPage = currentPage;
    }
}
