/*
 * Read-only paging state of a reply: the current page number and the last-page flag, with getters
 * only.
 */
package com.zalrezo.gundam.model;

import java.io.Serializable;

/**
 * 分页信息: CurrentPage 当前页，IsLastPage 为 1 表示已是最后一页
 */
public class PageInfo implements Serializable {
    private int CurrentPage;
    private int IsLastPage;

    public int getCurrentPage() {
        return CurrentPage;
    }

    public int getIsLastPage() {
        return IsLastPage;
    }
}
