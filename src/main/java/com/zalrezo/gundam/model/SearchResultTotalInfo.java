/*
 * Gson-read search result with paging, matching topics, matching users and posts. The pages and
 * Rdata keys accept either capitalization, while TopicList and UserList match only their exact
 * field names.
 */
package com.zalrezo.gundam.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * 搜索结果: 分页信息、匹配的专题与用户、动态列表
 */
public class SearchResultTotalInfo implements Serializable {
    @SerializedName(value = "pages", alternate = {"Pages",})
    private PageInfo pages;
    private List<TopicInfo> TopicList;
    private List<UserInfo> UserList;
    @SerializedName(value = "Rdata", alternate = {"rdata",})
    private List<TwitterInfo> Rdata;

    public PageInfo getPages() {
        return pages;
    }

    public List<TopicInfo> getTopicList() {
        return TopicList;
    }

    public List<UserInfo> getUserList() {
        return UserList;
    }

    public List<TwitterInfo> getRdata() {
        return Rdata;
    }
}
