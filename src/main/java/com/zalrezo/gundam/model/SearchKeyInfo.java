/*
 * Serializable search condition naming one topic by id and name, both set and read through plain
 * accessors.
 */
package com.zalrezo.gundam.model;

import java.io.Serializable;

/**
 * 按专题搜索的条件
 */
public class SearchKeyInfo implements Serializable {
    /**
     * A primitive long, so an unset topic reads as 0.
     */
    private long TopicID;
    private String TopicName;

    public long getTopicID() {
        return TopicID;
    }

    public void setTopicID(long topicID) {
        TopicID = topicID;
    }

    public String getTopicName() {
        return TopicName;
    }

    public void setTopicName(String topicName) {
        TopicName = topicName;
    }
}
