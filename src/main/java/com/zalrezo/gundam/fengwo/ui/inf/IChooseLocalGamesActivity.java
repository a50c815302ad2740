/*
 * View contract for a recycler-loading screen whose presenter reads and changes the title's
 * height, margin layout parameters and text.
 */
package com.zalrezo.gundam.fengwo.ui.inf;

import android.view.ViewGroup;

import com.zalrezo.gundam.wight.base.ui.inf.IRecyclerLoadView;

public interface IChooseLocalGamesActivity extends IRecyclerLoadView {

    int getTitleHeight();

    ViewGroup.MarginLayoutParams getTitleParames();

    void setTitleLayoutParams(ViewGroup.MarginLayoutParams layoutParams);

    void setTitleContent(String sTip);
}
