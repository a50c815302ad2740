/*
 * Recycler-loading view that takes two text values, VIP and normal, and exposes its Context.
 */
package com.zalrezo.gundam.fengwo.ui.inf;

import android.content.Context;

import com.zalrezo.gundam.wight.base.ui.inf.IRecyclerLoadView;

public interface IDataStatisticsView extends IRecyclerLoadView {

    void setVIPLivingText(String text);

    void setNomalLivingText(String text);

    Context getMContext();
}
