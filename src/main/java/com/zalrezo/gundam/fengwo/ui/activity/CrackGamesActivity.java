/*
 * Shows the crack-games list under an action bar titled with fw_index_game. onCreate sets the
 * layout, and initView then adds a CrackGamesListView that fills the content layout. The list view
 * supplies its own adapter and a CrackGameListPresenter bound to itself through the
 * DefaultRecyclerView hooks, and calls firdata in its constructor. The activity itself keeps no
 * state, and its data and listener steps are empty.
 */
package com.zalrezo.gundam.fengwo.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.widget.LinearLayout;

import com.beltato.core.basecontent.adapter.IAdapterHelp;
import com.zalrezo.gundam.R;
import com.zalrezo.gundam.fengwo.adapter.CrackGamesListAdapter;
import com.zalrezo.gundam.fengwo.presenter.CrackGameListPresenter;
import com.zalrezo.gundam.loadstate.BaseLocalActionbarActivity;
import com.zalrezo.gundam.view.ActionBarFactory;
import com.zalrezo.gundam.wight.base.presenter.inf.IHttpPresenter;
import com.zalrezo.gundam.wight.base.ui.DefaultRecyclerView;

/**
 * The crack-games list (CrackGames, paged; the last page stops paging), each game with its download
 * button.
 */
public class CrackGamesActivity extends BaseLocalActionbarActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.crack_games_activity);
    }

    @Override
    public void initActionBar() {
        new ActionBarFactory().initActionbarForUnRight(this, getString(R.string.fw_index_game), null);
    }

    @Override
    public void initView() {
        // Relies on the layout from onCreate; without setContentView first, findViewById would
        // return null and the cast would fail here.
        LinearLayout content = (LinearLayout) findViewById(R.id.cga_content_layout);
        content.addView(new CrackGamesListView(this), new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
    }

    @Override
    public void initData() {
    }

    @Override
    public void initListener() {
    }

    /** The refreshable, paged list of crack games. */
    public static class CrackGamesListView extends DefaultRecyclerView {

        public CrackGamesListView(Context context) {
            super(context);
            // Runs after super(context), so the view is fully built before firdata is called.
            firdata();
        }

        @Override
        public IAdapterHelp getRecyclerViewAdapter() {
            // A new adapter is built on each call, bound to the view's context.
            return new CrackGamesListAdapter(getContext());
        }

        @Override
        public IHttpPresenter getIHttpPresenter() {
            // The presenter gets this view, so replies go back to the same list.
            return new CrackGameListPresenter(this);
        }
    }
}
