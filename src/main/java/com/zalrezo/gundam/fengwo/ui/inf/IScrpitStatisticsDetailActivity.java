package com.zalrezo.gundam.fengwo.ui.inf;

import com.zalrezo.gundam.wight.base.ui.inf.IRecyclerLoadView;

/**
 * 脚本使用详情
 *
 */
public interface IScrpitStatisticsDetailActivity extends IRecyclerLoadView {

}
