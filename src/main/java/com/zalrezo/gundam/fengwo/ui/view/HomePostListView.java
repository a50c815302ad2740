package com.zalrezo.gundam.fengwo.ui.view;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.beltato.core.basecontent.adapter.IAdapterHelp;
import com.zalrezo.core.widget.recyclerview.adapter.CYJHRecyclerAdapter;
import com.zalrezo.gundam.fengwo.adapter.TwitterAdapter;
import com.zalrezo.gundam.manager.LoginManager;
import com.zalrezo.gundam.model.TwitterInfo;
import com.zalrezo.gundam.utils.IntentUtil;
import com.zalrezo.gundam.wight.base.ui.DefaultRecyclerView;

/**
 * A refreshable list of posts (TwitterAdapter) under a header; a post opens its page (after login, as
 * in search). The presenter reads what to load from the hosting activity's intent.
 */
public abstract class HomePostListView extends DefaultRecyclerView {
    private View mHeadView;

    public HomePostListView(Context context) {
        super(context);
        // Loading starts in the constructor, so it runs before any subclass field initialisers.
        firdata();
    }

    public Activity getActivity() {
        return (Activity) getContext();
    }

    /** Shows the page's header (added once). */
    public void setHeadView(View headView) {
        // Only the first header is kept; later calls are ignored.
        if (mHeadView == null) {
            mHeadView = headView;
            addHeaderView(headView);
        }
    }

    @Override
    public IAdapterHelp getRecyclerViewAdapter() {
        return new TwitterAdapter(getContext(), new CYJHRecyclerAdapter.IOnItemCilick() {
            @Override
            public void onItemClick(View v, int position) {
                // A logged-out tap goes to login instead of opening the post.
                if (!LoginManager.getInstance().isLogin()) {
                    IntentUtil.toLoginChangeActivity(getActivity());
                } else {
                    // The position indexes the adapter's own data.
                    TwitterInfo info = (TwitterInfo) getAdapter().getData().get(position);
                    IntentUtil.toTwitterContentActivity(getActivity(), info.getTwitterID(), info.getShowType(), false);
                }
            }
        });
    }
}
