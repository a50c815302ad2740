package com.zalrezo.gundam.fengwo.ui.inf;

import com.zalrezo.gundam.fengwo.adapter.GetHomeShortcutsRecyclerAdapter;

/**
 * The home header as its presenter sees it.
 */
public interface IHomeHeaderView {
    /**
     * The presenter reaches the header's shortcut row only through this adapter.
     */
    GetHomeShortcutsRecyclerAdapter getGetHomeShortcutsRecyclerAdapter();
}
