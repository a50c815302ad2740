/*
 * Paged search request: toPrames sends CurrentPage first, then SearchKey unless it is null.
 */
package com.zalrezo.gundam.model.request;

/**
 * 搜索请求参数
 */
public class SearchRequestInfo extends PageRequestInfo {
    private String SearchKey;

    public String getSearchKey() {
        return SearchKey;
    }

    public void setSearchKey(String searchKey) {
        SearchKey = searchKey;
    }
}
