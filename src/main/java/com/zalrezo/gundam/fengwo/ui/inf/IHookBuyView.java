package com.zalrezo.gundam.fengwo.ui.inf;

import android.widget.TextView;

/**
 * The VS service buy page: a hook page with a title bar whose title follows the page.
 */
public interface IHookBuyView extends IHookListView {

    TextView getActionBarTextView();

    /**
     * The setter and getter let the presenter keep the title in step with the page.
     */
    void setActionBarTitle(String title);

    String getActionBarTitle();
}
