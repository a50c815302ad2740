/*
 * A serializable model holding a topic's id and its name as public fields.
 */
package com.zalrezo.gundam.model;

import java.io.Serializable;

/**
 * 作者发布的游戏
 */
public class AuthorSendGameResultInfo implements Serializable {
    public long TopicID;
    public String TopicName;
}
