package com.zalrezo.gundam.fengwo.bean.respone;

import com.zalrezo.gundam.vip.bean.CheckContentInfo;

import java.io.Serializable;

/**
 * 通知消息: MsgType 4 为审核结果（Content 为 JSON，解析到 checkContentInfo），
 * 5 为按 FilterConfig 定向的公告
 */
public class MessageNotificationInfo implements Serializable {
    public int MsgType;
    public int NoticeType;
    public String Title;
    public String Content;
    public String AddTime;
    public String FilterConfig;
    /** 服务器当前时间（yyyy-MM-dd HH:mm:ss） */
    public String NowTime;
    public CheckContentInfo checkContentInfo;
}
