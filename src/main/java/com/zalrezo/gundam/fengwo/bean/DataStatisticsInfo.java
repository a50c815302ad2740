package com.zalrezo.gundam.fengwo.bean;

import java.io.Serializable;

/**
 * 单个脚本的昨日运行统计: VIP 与普通用户的运行人数
 */
public class DataStatisticsInfo implements Serializable {
    public long ScriptID;
    public String ScriptName;
    public String ScriptIco;
    /**
     * Counts are strings and are shown as given, not summed.
     */
    public String VIPLiving;
    public String NomalLiving;
}
