/*
 * Home header section that lists games in a three-column grid, with separate content and
 * no-content layouts, a new-game tip bar, and three tappable elements that all open the same
 * assistant library screen. Every constructor inflates the layout and then creates
 * HomeHeaderCrackGamesPresenter with this view, so the presenter exists before the owner calls
 * registerEvent and unRegisterEvent. The presenter pushes lists through refreshAdapter. The first
 * call builds the adapter and the optional footer, and later calls switch the content and
 * no-content layouts and the footer's visibility.
 */
package com.zalrezo.gundam.fengwo.ui.widget;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalrezo.gundam.R;
import com.zalrezo.gundam.fengwo.adapter.CrackGamesRecyclerAdapter;
import com.zalrezo.gundam.fengwo.adapter.WrapAdapter;
import com.zalrezo.gundam.fengwo.presenter.HomeHeaderCrackGamesPresenter;
import com.zalrezo.gundam.fengwo.ui.inf.IHomeHeaderCrackGamesView;
import com.zalrezo.gundam.model.TopicInfo;
import com.zalrezo.gundam.tools.preparadata.PreparaLoadManager;
import com.zalrezo.gundam.utils.IntentUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Description: 破解游戏展示View
 */
public class HomeHeaderCrackGamesView extends LinearLayout implements View.OnClickListener,
        IHomeHeaderCrackGamesView {

    private RecyclerView vclRecyclerview;
    private TextView goToolTv;
    private RelativeLayout noContentLayout;
    private RelativeLayout contentLayout;
    private TextView newGameTipsTv;
    private LinearLayout newGameTipsLayout;
    private TextView noContentGoToolTv;

    private HomeHeaderCrackGamesPresenter mPresenter;

    private List<String> items = new ArrayList<>();
    /**
     * Null until the first refreshAdapter call; that null check is what marks the first call.
     */
    private WrapAdapter<CrackGamesRecyclerAdapter> mWrapAdapter;

    /**
     * The view must be inflated before the presenter is made, so any early call from the presenter
     * to refreshAdapter finds its views.
     */
    public HomeHeaderCrackGamesView(Context context) {
        super(context);
        initView();
        initData();
    }

    public HomeHeaderCrackGamesView(Context context, AttributeSet attr) {
        super(context, attr);
        initView();
        initData();
    }

    public HomeHeaderCrackGamesView(Context context, AttributeSet attr, int defStyleAttr) {
        super(context, attr, defStyleAttr);
        initView();
        initData();
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_crackgames_layout, this);
        vclRecyclerview = (RecyclerView) findViewById(R.id.vcl_recyclerview);
        goToolTv = (TextView) findViewById(R.id.fw_go_tool_text);
        noContentLayout = (RelativeLayout) findViewById(R.id.vcl_no_content_layout);
        contentLayout = (RelativeLayout) findViewById(R.id.vcl_content_layout);
        newGameTipsTv = (TextView) findViewById(R.id.vcl_new_game_tips_tv);
        newGameTipsLayout = (LinearLayout) findViewById(R.id.vcl_new_game_tips_layout);
        noContentGoToolTv = (TextView) findViewById(R.id.vcl_no_content_go_tool_tv);

        goToolTv.setOnClickListener(this);
        newGameTipsLayout.setOnClickListener(this);
        noContentGoToolTv.setOnClickListener(this);
    }

    private void initData() {
        Log.i(HomeHeaderCrackGamesView.class.getSimpleName(), "initData");
        mPresenter = new HomeHeaderCrackGamesPresenter(this);
    }

    /**
     * Delegates to the presenter; the owner should pair each call with unRegisterEvent.
     */
    public void registerEvent() {
        Log.i(HomeHeaderCrackGamesView.class.getSimpleName(), "registerEvent");
        mPresenter.registerEvent();
    }

    public void unRegisterEvent() {
        Log.i(HomeHeaderCrackGamesView.class.getSimpleName(), "unRegisterEvent");
        mPresenter.unRegisterEvent();
    }

    /**
     * Each of the three ids opens the same screen, so adding another entry point only needs a
     * listener in initView and a branch here.
     */
    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.fw_go_tool_text) {
            IntentUtil.toAssistantLibActivity(getContext());
        } else if (i == R.id.vcl_new_game_tips_layout) {
            IntentUtil.toAssistantLibActivity(getContext());
        } else if (i == R.id.vcl_no_content_go_tool_tv) {
            IntentUtil.toAssistantLibActivity(getContext());
        }
    }

    /**
     * Interface hooks with no effect in this view; footer visibility is handled in refreshAdapter.
     */
    @Override
    public void removeHideOrOpenLayout() {

    }

    @Override
    public void addHideOrOpenLayout() {
    }


    /**
     * The first call builds a 3-column grid adapter from topicInfos. Later calls do not pass
     * topicInfos to the adapter.
     */
    @Override
    public void refreshAdapter(List<TopicInfo> topicInfos, boolean isAddFooterview) {
        if (null == mWrapAdapter) {
            // Read only on the first call, and nothing here hides the bar once it has been shown.
            String newGameTips = PreparaLoadManager.getInstance().getNewGameTip();
            // 有新游提示时才显示提示栏
            if (!TextUtils.isEmpty(newGameTips)) {
                newGameTipsLayout.setVisibility(VISIBLE);
                newGameTipsTv.setText(newGameTips);
            }
            // Three columns: for example, seven games fill two full rows and one game on a third.
            vclRecyclerview.setLayoutManager(new GridLayoutManager(getContext(), 3));
            CrackGamesRecyclerAdapter adapter = new CrackGamesRecyclerAdapter(getContext(), topicInfos);

            mWrapAdapter = new WrapAdapter<>(adapter);
            mWrapAdapter.adjustSpanSize(vclRecyclerview);
            // The footer can only be added on the first call; if that call passed false, a later
            // true does not create one.
            if (isAddFooterview) {
                CrackGamesFooterView footerView = new CrackGamesFooterView(getContext());
                mWrapAdapter.addFooterView(footerView);
            }
            vclRecyclerview.setAdapter(mWrapAdapter);
        }
        // A non-empty list toggles footer visibility and shows the content layout. A null or
        // empty list, the first one included, swaps to the no-content layout.
        if (null != topicInfos && topicInfos.size() > 0) {
            contentLayout.setVisibility(VISIBLE);
            noContentLayout.setVisibility(GONE);
            // For example, a first call with six games and true adds and shows the footer; a later
            // call with six games and false passes false to setFooterVisibility.
            mWrapAdapter.setFooterVisibility(isAddFooterview);
        } else {
            // The footer's visibility is left as it was when the list is empty.
            contentLayout.setVisibility(GONE);
            noContentLayout.setVisibility(VISIBLE);
        }
    }
}
