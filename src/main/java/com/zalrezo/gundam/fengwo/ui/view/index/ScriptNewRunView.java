/*
 * Shows the user's favourite scripts through ScripttNewRunPresenter and CollectListAdapter, with
 * the paging handled by DefaultRecyclerView. While attached to a window it listens for the
 * "action_load_tool_empty_page" broadcast and switches to its empty state when it arrives. A new
 * receiver is registered on each attach and unregistered on the matching detach.
 */
package com.zalrezo.gundam.fengwo.ui.view.index;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

import com.zalrezo.gundam.fengwo.adapter.CollectListAdapter;
import com.zalrezo.gundam.fengwo.presenter.ScripttNewRunPresenter;
import com.zalrezo.gundam.wight.base.presenter.inf.IHttpPresenter;
import com.zalrezo.gundam.wight.base.ui.DefaultRecyclerView;
import com.beltato.core.basecontent.adapter.IAdapterHelp;

/**
 * My scripts, favourites tab (MyFavoriteListV5). When the last favourite is cancelled the list
 * sends "action_load_tool_empty_page" and this page shows its empty state.
 */
public class ScriptNewRunView extends DefaultRecyclerView {
    private BroadcastReceiver mEmptyReceiver;

    public ScriptNewRunView(Context context) {
        super(context);
    }

    @Override
    public IHttpPresenter getIHttpPresenter() {
        // A new presenter is built on every call, bound to this view.
        return new ScripttNewRunPresenter(this);
    }

    @Override
    public IAdapterHelp getRecyclerViewAdapter() {
        return new CollectListAdapter(getContext());
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Kept in a field because the detach step must unregister this same instance.
        mEmptyReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                onLoadEmpty();
            }
        };
        IntentFilter filter = new IntentFilter("action_load_tool_empty_page");
        // From Android 13 the registration takes an export flag; RECEIVER_NOT_EXPORTED accepts
        // only broadcasts sent from this app.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            getContext().registerReceiver(mEmptyReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            getContext().registerReceiver(mEmptyReceiver, filter);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Matches the registration made on attach; unregistering a receiver that is not registered
        // would throw.
        getContext().unregisterReceiver(mEmptyReceiver);
        super.onDetachedFromWindow();
    }
}
