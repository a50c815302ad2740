package com.zalrezo.gundam.fengwo.bean.respone;

import com.zalrezo.gundam.model.PageInfo;
import com.zalrezo.gundam.model.TwitterInfo;

import java.io.Serializable;
import java.util.List;

/**
 * 我发布的脚本（分页）
 */
public class MyPublicMakedResultInfo implements Serializable {
    public PageInfo Pages;
    public List<TwitterInfo> Rdata;
}
