/*
 * Shows the details of one script inside the floating panel: a top bar, a settings area, an ad
 * view and a run entry, with load-state views over the content area. The presenter, built around
 * the given SZScriptInfo, fetches the data and fills the page through the getters for the helpers
 * and views. It reports progress through the onLoad callbacks, which are forwarded to an
 * HttpHelper. On attach the presenter is registered, loading starts through HttpHelper's
 * first-data path, which calls back into presenter.load, and then presenter.update runs; on detach
 * the presenter is unregistered. This view is the click listener for the settings helper, the top
 * bar and the load-state views.
 */
package com.zalrezo.gundam.fengwoscript.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.zalrezo.gundam.R;
import com.zalrezo.gundam.fengwoscript.bean.SZScriptInfo;
import com.zalrezo.gundam.fengwoscript.event.Event;
import com.zalrezo.gundam.fengwoscript.model.manager.CurrOpenAppManager;
import com.zalrezo.gundam.fengwoscript.presenter.ScriptInfoPresenter;
import com.zalrezo.gundam.fengwoscript.ui.help.ScriptTopViewHelp;
import com.zalrezo.gundam.fengwoscript.ui.help.SzScriptInfoSetHelp;
import com.zalrezo.gundam.fengwoscript.ui.inf.ISciptInfoView;
import com.zalrezo.gundam.fengwoscript.ui.local.FwScriptLocalLoadHelper;
import com.zalrezo.gundam.loadstate.view.LoadstatueViewFactory;
import com.zalrezo.gundam.wight.base.ui.BaseView;
import com.beltato.core.basecontent.loadstate.helper.HttpHelper;
import com.beltato.core.basecontent.loadstate.inf.ILoadData;

import de.greenrobot.event.EventBus;

public class ScriptInfoView extends BaseView implements ISciptInfoView, View.OnClickListener {
    private HttpHelper mHttpHelper;
    private ScriptInfoPresenter mPresenter;
    private SzScriptInfoSetHelp mSetHelp;
    private ScriptTopViewHelp mTopHelp;
    private View mSetView;
    private View mTopView;
    private ScriptAdView mAdView;

    public ScriptInfoView(Context context,SZScriptInfo info) {
        super(context);
        // Binds this page to one SZScriptInfo for its whole lifetime; setUpdate and isRun are
        // passed straight to this presenter.
        mPresenter = new ScriptInfoPresenter(this,info);
    }

    @Override
    public void initView() {
        // Inflated without a parent and attached afterwards with addView, so the lookups below
        // search only the inflated tree.
        View v= LayoutInflater.from(getContext()).inflate(R.layout.float_script_info,null);
        mAdView = (ScriptAdView) v.findViewById(R.id.script_ad_view);
        mSetView = v.findViewById(R.id.script_set_ly);
        mSetHelp = new SzScriptInfoSetHelp(mSetView, this);
        mTopView = v.findViewById(R.id.script_top_view);
        mTopHelp = new ScriptTopViewHelp(mTopView);
        addView(v);
    }

    @Override
    public void initData() {
        // The local load helper is given the conntent_ly area, the loading and empty views built
        // for it, and this view as its click listener; findViewById finds conntent_ly only because
        // initView has already added the inflated layout.
        FwScriptLocalLoadHelper localLoadHelper = new FwScriptLocalLoadHelper(getContext(),findViewById(R.id.conntent_ly),getLoading(),getLoadEmpty(),null,this);
        mHttpHelper = new HttpHelper(localLoadHelper, new ILoadData() {
            @Override
            public void loadData(int page) {
                mPresenter.load();
            }
        });
        mTopHelp.setDataForInfo(getContext(),this);
    }


    @Override
    public void initListener() {

    }

    @Override
    public void onLoadStart() {
        mHttpHelper.onLoadStart();
    }

    @Override
    public void onLoadFailed() {
        mHttpHelper.onLoadFailed();
    }

    @Override
    public void onLoadEmpty() {
        mHttpHelper.onLoadEmpty();
    }

    @Override
    public void onLoadSuccess() {
        mHttpHelper.onLoadSuccess();
    }

    @Override
    public SzScriptInfoSetHelp getSzScriptInfoSetHelp() {
        return mSetHelp;
    }

    @Override
    public ScriptTopViewHelp getScriptTopViewHelp() {
        return mTopHelp;
    }

    @Override
    public Context getCurrentContext() {
        return getContext();
    }

    @Override
    public ScriptAdView getAdView() {
        return mAdView;
    }

    @Override
    public View getTopView() {
        return mTopView;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        mPresenter.register();
        mHttpHelper.firstdata();
        mPresenter.update();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        mPresenter.unregister();
    }

    @Override
    public void onClick(View v) {
        // Dispatches on the clicked id. The feedback and back entries post a ScriptFuncCallBack
        // event carrying a freshly built page for the panel (code 2 with a ScriptFeedBackView,
        // code 1 with a ScriptListView). The run, FAQ and card entries go to the presenter, and
        // the home entry goes to CurrOpenAppManager.
        if (v.getId() == R.id.go_run_script_ly) {
            mPresenter.startScriptOnClick();
        } else if (v.getId() == R.id.pop_faq) {
            mPresenter.toScriptRaqView();
        } else if (v.getId() == R.id.pop_receive_card) {
            mPresenter.toReceiveCard();
        } else if (v.getId() == R.id.go_feedback_tv) {
            EventBus.getDefault().post(new Event.ScriptFuncCallBack(2, new ScriptFeedBackView(getContext())));
        } else if (v.getId() == R.id.back_home_tv) {
            CurrOpenAppManager.getInstance().homeResut();
        } else if (v.getId() == R.id.back_iv) {
            EventBus.getDefault().post(new Event.ScriptFuncCallBack(1, new ScriptListView(getContext())));
        } else if (v.getId() != R.id.go_vip_tv) {
            mHttpHelper.firstdata();
        }
    }

    /**
     * The flag is kept by the presenter; this view only forwards it.
     */
    public void setUpdate(boolean isUpdate) {
        mPresenter.setIsUpdate(isUpdate);
    }

    /**
     * Both load-state views are built against conntent_ly, so they need the layout added by
     * initView; only the empty view gets this as its click listener.
     */
    private View getLoadEmpty() {
        return LoadstatueViewFactory.getLoadEmptyViewNewForScriptInfo(getContext(), findViewById(R.id.conntent_ly), this);
    }

    private View getLoading() {
        return LoadstatueViewFactory.getLoadingViewNewForScriptInfo(getContext(), findViewById(R.id.conntent_ly));
    }

    /**
     * Running state lives in the presenter; this view keeps no copy of it.
     */
    public boolean isRun() {
        return mPresenter.isRun();
    }
}
