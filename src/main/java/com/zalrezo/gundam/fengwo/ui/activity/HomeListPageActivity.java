/*
 * Base for pages with a titled action bar over a single list. A subclass gives the title's string
 * resource and builds the list view. This class sets the layout, makes the action bar from the
 * title, and adds the list to the content layout at full width and height.
 */
package com.zalrezo.gundam.fengwo.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.zalrezo.gundam.R;
import com.zalrezo.gundam.loadstate.BaseLocalActionbarActivity;
import com.zalrezo.gundam.view.ActionBarFactory;

/**
 * A home list page: a title bar over one list view that fills the page.
 */
public abstract class HomeListPageActivity extends BaseLocalActionbarActivity {

    /**
     * A string resource id, read in initActionBar through getString.
     */
    protected abstract int getTitleId();

    /**
     * The view returned must have no parent yet, because addView throws for a view that already
     * has one.
     */
    protected abstract View createListView();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.home_list_page_activity);
    }

    @Override
    public void initActionBar() {
        new ActionBarFactory().initActionbarForUnRight(this, getString(getTitleId()), null);
    }

    @Override
    public void initView() {
        // Needs the layout set in onCreate to be in place before this runs.
        LinearLayout content = (LinearLayout) findViewById(R.id.hlpa_content_layout);
        content.addView(createListView(), new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
    }

    @Override
    public void initData() {
    }

    @Override
    public void initListener() {
    }
}
