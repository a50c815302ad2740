package com.zalrezo.gundam.fengwo.bean;

import java.io.Serializable;

/**
 * 破解游戏列表的最新游戏时间（yyyy-MM-dd HH:mm:ss），用于首页快捷入口的新游戏红点
 */
public class CrackGameMaxTime implements Serializable {
    /**
     * Kept as text in the format above, not parsed here.
     */
    public String MaxGameTime;
}
