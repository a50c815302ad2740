package com.zalrezo.gundam.fengwo.bean.respone;

import com.zalrezo.gundam.fengwo.bean.DataStatisticsInfo;
import com.zalrezo.gundam.model.PageInfo;

import java.io.Serializable;
import java.util.List;

/**
 * 脚本数据统计: 昨日 VIP / 普通用户运行人数合计，与分页的各脚本统计
 */
public class DataStatisticsResultInfo implements Serializable {
    /**
     * Totals are text shown as given; Pages describes the paging of Rdata.
     */
    public String VIPLiving;
    public String NomalLiving;
    public PageInfo Pages;
    public List<DataStatisticsInfo> Rdata;
}
