/*
 * Lets a subclass reach its first state change with its views and HTTP helper ready. init runs the
 * three init hooks in order before any subclass constructor body. The LocalLoadHelper is created
 * on the first state call, so getContentView can return a view made in initView. Every state call
 * then swaps that view for the matching state view.
 */
package com.zalrezo.gundam.loadstate;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.android.volley.VolleyError;
import com.beltato.core.basecontent.http.inf.IAnalysisJson;
import com.beltato.core.basecontent.http.inf.IUIDataListener;
import com.beltato.core.basecontent.loadstate.inf.ILoadData;
import com.beltato.core.basecontent.loadstate.inf.ILoadState;
import com.zalrezo.gundam.utils.http.ActivityHttpHelper;
import com.zalrezo.gundam.wight.help.LocalLoadHelper;

/**
 * A tab view with load states shown in place of its content view (getContentView). Its HTTP helper
 * (mActivityHttpHelper) hands replies to getData and then uiDataSuccess / uiDataError. The
 * constructor runs initView, initData and initListener; loadData() loads page 1.
 */
public abstract class BaseLoadStateRelativityLayout extends RelativeLayout
        implements ILoadState, ILoadData, IUIDataListener, IAnalysisJson {

    /**
     * Set before the init hooks run, so initView can already use it.
     */
    protected Context mContext;

    /**
     * Created before initView, so initData can already send requests; this object is both the
     * reply listener and the JSON parser.
     */
    protected ActivityHttpHelper mActivityHttpHelper;

    private LocalLoadHelper mLoadHelper;

    public BaseLoadStateRelativityLayout(Context context) {
        super(context);
        init(context);
    }

    public BaseLoadStateRelativityLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public BaseLoadStateRelativityLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * These hooks run inside this class's constructor, before the subclass's own field
     * initializers, so a value a hook stores in an initialized subclass field is overwritten
     * afterwards.
     */
    private void init(Context context) {
        mContext = context;
        mActivityHttpHelper = new ActivityHttpHelper(this, this);
        initView();
        initData();
        initListener();
    }

    /**
     * Built lazily, so getContentView must return a non-null view by the first state call.
     */
    private LocalLoadHelper getLoadHelper() {
        if (mLoadHelper == null) {
            mLoadHelper = new LocalLoadHelper(mContext, getContentView(), new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The retry goes straight to loadData(1); nothing here switches to the loading
                    // view first.
                    loadData(1);
                }
            });
        }
        return mLoadHelper;
    }

    /**
     * Loads the first page.
     */
    public void loadData() {
        loadData(1);
    }

    public abstract void initView();

    public abstract void initData();

    public abstract void initListener();

    public abstract View getContentView();

    @Override
    public abstract Object getData(String json);

    @Override
    public abstract void loadData(int page);

    @Override
    public abstract void uiDataSuccess(Object object);

    @Override
    public abstract void uiDataError(VolleyError error);

    public abstract void invalidateViews();

    /**
     * Each state call goes through the same lazily built helper.
     */
    @Override
    public void onLoadStart() {
        getLoadHelper().onLoadStart();
    }

    @Override
    public void onLoadSuccess() {
        getLoadHelper().onLoadSuccess();
    }

    @Override
    public void onLoadEmpty() {
        getLoadHelper().onLoadEmpty();
    }

    @Override
    public void onLoadFailed() {
        getLoadHelper().onLoadFailed();
    }
}
