package com.zalrezo.gundam.fengwo.bean.respone;

import com.zalrezo.gundam.fengwo.bean.GetHomeShortcutsInfo;

import java.io.Serializable;
import java.util.List;

/**
 * 首页快捷入口列表
 */
public class GetHomeShortcutsResultInfo implements Serializable {
    public List<GetHomeShortcutsInfo> Rdata;
}
