/*
 * Builds the header on top of the home list: a banner, a horizontal shortcut row, a crack-games
 * view and a leveling-games list that stays hidden until it has games. initView inflates the
 * layout, sizes the banner from the screen width, wires the two adapters and creates
 * HomeHeaderPresenter, which reaches the shortcut adapter through
 * getGetHomeShortcutsRecyclerAdapter. registerEvent and unRegisterEvent must be called in pairs,
 * since each passes the same step to this view's EventBus subscription, the crack-games view and
 * the presenter. The leveling list refreshes when a RefreshLevelingGameEvent arrives on the main
 * thread.
 */
package com.zalrezo.gundam.fengwo.ui.widget;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zalrezo.gundam.R;
import com.zalrezo.gundam.fengwo.adapter.GetHomeShortcutsRecyclerAdapter;
import com.zalrezo.gundam.fengwo.adapter.LevelingGameAdapter;
import com.zalrezo.gundam.fengwo.bean.LevelingGameInfo;
import com.zalrezo.gundam.fengwo.event.IndexListViewEvent;
import com.zalrezo.gundam.fengwo.presenter.HomeHeaderPresenter;
import com.zalrezo.gundam.fengwo.ui.inf.IHomeHeaderView;
import com.zalrezo.gundam.tools.gameleveling.GameLevelingManager;
import com.zalrezo.util.ScreenUtil;

import java.util.List;

import de.greenrobot.event.EventBus;

/**
 * Header of the home list: the banner, the shortcut row (GetHomeShortcuts), the crack-games grid of
 * the local games and the leveling games.
 */
public class HomeHeaderView extends LinearLayout implements IHomeHeaderView {
    private ImageView bannerIv;
    private RecyclerView shortcutsRecyclerView;
    private HomeHeaderCrackGamesView crackGamesView;
    private View levelingLayout;
    private RecyclerView levelingRecyclerView;

    private GetHomeShortcutsRecyclerAdapter mShortcutsAdapter;
    private LevelingGameAdapter mLevelingGameAdapter;
    private HomeHeaderPresenter mPresenter;

    public HomeHeaderView(Context context) {
        super(context);
        initView();
    }

    public HomeHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        setOrientation(VERTICAL);
        // RecyclerView.LayoutParams let the header sit as an item of a RecyclerView, at full width
        // with its height taken from its content.
        setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        LayoutInflater.from(getContext()).inflate(R.layout.home_header_view, this);
        bannerIv = (ImageView) findViewById(R.id.hhv_banner_iv);
        shortcutsRecyclerView = (RecyclerView) findViewById(R.id.hhv_shortcuts_recyclerview);
        crackGamesView = (HomeHeaderCrackGamesView) findViewById(R.id.hhv_crackgames_view);
        levelingLayout = findViewById(R.id.hhv_leveling_layout);
        levelingRecyclerView = (RecyclerView) findViewById(R.id.hhv_leveling_recyclerview);

        // The banner keeps the 1.92:1 ratio that the title bar's fade distance is measured on.
        bannerIv.getLayoutParams().height = (int) (ScreenUtil.getCurrentScreenWidth1(getContext()) / 1.92);

        mShortcutsAdapter = new GetHomeShortcutsRecyclerAdapter(getContext());
        shortcutsRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        shortcutsRecyclerView.setAdapter(mShortcutsAdapter);

        // Starts with no list; the leveling event supplies the games.
        mLevelingGameAdapter = new LevelingGameAdapter(getContext(), null);
        levelingRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        levelingRecyclerView.setAdapter(mLevelingGameAdapter);
        // Stays hidden until a RefreshLevelingGameEvent brings at least one game.
        levelingLayout.setVisibility(GONE);

        mPresenter = new HomeHeaderPresenter(this);
    }

    public void registerEvent() {
        // Registering this view is what lets onEventMainThread receive leveling refreshes; without
        // unRegisterEvent the bus keeps holding the view.
        EventBus.getDefault().register(this);
        crackGamesView.registerEvent();
        mPresenter.registerEvent();
    }

    public void unRegisterEvent() {
        EventBus.getDefault().unregister(this);
        crackGamesView.unRegisterEvent();
        mPresenter.unRegisterEvent();
    }

    public void loadGetHomeShortcutsData() {
        // Starts the presenter's load; its results reach the shortcut row through the adapter
        // returned by getGetHomeShortcutsRecyclerAdapter.
        mPresenter.loadData();
    }

    /**
     * Where the shortcut row sits under the title bar, in the list's coordinates: the banner height less
     * the title bar at first, falling as the list scrolls up.
     */
    public int getGetHomeShortcutsMarginTop() {
        // Example: header top 0 and shortcut row top 400 px on a 3x screen, where 48 dp is about
        // 144 px, gives 256; after the list scrolls up 100 px, getTop is -100 and the result is
        // 156.
        return getTop() + shortcutsRecyclerView.getTop() - ScreenUtil.dip2px(getContext(), 48);
    }

    @Override
    public GetHomeShortcutsRecyclerAdapter getGetHomeShortcutsRecyclerAdapter() {
        return mShortcutsAdapter;
    }

    /** The auto-play games of the last home reply. */
    public void onEventMainThread(IndexListViewEvent.RefreshLevelingGameEvent event) {
        List<LevelingGameInfo> games = GameLevelingManager.getInstance().getAutoPlayGames();
        // The games are read from GameLevelingManager, not from the event object.
        mLevelingGameAdapter.notifyDataSetChanged(games);
        // An empty list hides the whole leveling section, title layout included.
        levelingLayout.setVisibility(games.isEmpty() ? GONE : VISIBLE);
    }
}
