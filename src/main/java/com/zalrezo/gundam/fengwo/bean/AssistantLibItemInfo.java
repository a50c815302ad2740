/*
 * Extends TopicInfo with a letter field that AssistantLibModel fills and sorts by.
 */
package com.zalrezo.gundam.fengwo.bean;

import com.zalrezo.gundam.model.TopicInfo;

public class AssistantLibItemInfo extends TopicInfo {
    public String letter;
}
