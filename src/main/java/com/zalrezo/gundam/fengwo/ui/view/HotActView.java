/*
 * Recycler list that supplies the base DefaultRecyclerView with a HotActPresenter holding a given
 * ActNoticeHeadView, a HotActivityAdapter and a preload number of 15.
 */
package com.zalrezo.gundam.fengwo.ui.view;

import android.content.Context;
import android.view.View;

import com.zalrezo.gundam.fengwo.adapter.HotActivityAdapter;
import com.zalrezo.gundam.fengwo.presenter.HotActPresenter;
import com.zalrezo.gundam.wight.base.presenter.inf.IHttpPresenter;
import com.zalrezo.gundam.wight.base.ui.DefaultRecyclerView;
import com.beltato.core.basecontent.adapter.IAdapterHelp;

public class HotActView extends DefaultRecyclerView {

    private ActNoticeHeadView headView;
    public HotActView(Context context,View view) {
        super(context);
        // The passed view must be an ActNoticeHeadView, or this cast throws ClassCastException.
        this.headView= (ActNoticeHeadView) view;
        // The presenter built in super() had no header yet: it is built again with it.
        mP = getIHttpPresenter();
        // firdata and addHeaderView run only after mP is replaced.
        firdata();
        addHeaderView(view);
    }

    @Override
    public IHttpPresenter getIHttpPresenter() {
        return new HotActPresenter(this, headView);
    }

    @Override
    public IAdapterHelp getRecyclerViewAdapter() {
        return new HotActivityAdapter(getContext(), null);
    }

    @Override
    public int getPreloadNum() {
        return 15;
    }

}
