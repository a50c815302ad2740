/*
 * ORMLite-mapped push message stored in table push_info. It is serializable, and
 * MyPushIntentService also builds it from JSON with Gson.
 */
package com.zalrezo.gundam.model;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * 挂机推送消息，展示过的保存在 push_info 表（PushDao）
 */
@DatabaseTable(tableName = "push_info")
public class PushInfo implements Serializable {
    @DatabaseField(generatedId = true)
    private int id;
    /** 推送消息 id */
    @DatabaseField
    public String msgId;
    /** "1" 时显示红点 */
    @DatabaseField
    public String ShowRedPoint;
    @DatabaseField
    public String pushTitle;
    @DatabaseField
    public String pushContent;
    /** 消息时间（秒） */
    @DatabaseField
    public String messageTime;
}
