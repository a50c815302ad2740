/*
 * Header row of a favourite entry: the author's nickname on the left takes the spare width and a
 * cancel text on the right removes the favourite. setData binds the post, its list position and
 * the list callback; a click sends the remove request. On code 1 the callback gets the position so
 * the list can drop that entry, otherwise the server's message is toasted. The view is its own
 * request listener, so the stored post, position and callback must belong to the entry currently
 * shown.
 */
package com.zalrezo.gundam.view.collect;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.zalrezo.gundam.R;
import com.zalrezo.gundam.fengwo.adapter.CollectListAdapter;
import com.zalrezo.gundam.manager.LoginManager;
import com.zalrezo.gundam.model.ResultWrapper;
import com.zalrezo.gundam.model.TwitterInfo;
import com.zalrezo.gundam.utils.MyValues;
import com.zalrezo.gundam.utils.http.ActivityHttpHelper;
import com.zalrezo.gundam.utils.http.HttpConstants;
import com.zalrezo.gundam.utils.http.HttpUtil;
import com.zalrezo.util.ToastUtil;
import com.beltato.core.basecontent.http.inf.IAnalysisJson;
import com.beltato.core.basecontent.http.inf.IUIDataListener;

/**
 * Head of a favourite: the author and a "cancel favourite" button (AddFavorite with IsFavorite=0).
 * A cancelled favourite is handed to the list's DeleteToolCallBack.
 */
public class ToolHeadView extends LinearLayout implements View.OnClickListener, IUIDataListener {
    private TextView mAuthorTv;
    private TextView mCancelTv;
    private TwitterInfo mInfo;
    /**
     * Position given to setData; it is passed unchanged to deleteSucceed when the reply arrives.
     */
    private int mPos;
    private CollectListAdapter.DeleteToolCallBack mCallBack;

    public ToolHeadView(Context context) {
        super(context);
        init();
    }

    public ToolHeadView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * Both child views are built in code, so each constructor calls this before any setData.
     */
    private void init() {
        setGravity(Gravity.CENTER_VERTICAL);
        mAuthorTv = new TextView(getContext());
        mCancelTv = new TextView(getContext());
        mCancelTv.setText(R.string.search_cancel_collect);
        // Width 0 with weight 1 lets the nickname fill whatever the cancel text leaves, pushing
        // the cancel text to the right edge.
        addView(mAuthorTv, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        addView(mCancelTv);
        // Only the cancel text listens for clicks; tapping the nickname does nothing.
        mCancelTv.setOnClickListener(this);
    }

    public void setData(TwitterInfo info, int pos, CollectListAdapter.DeleteToolCallBack callBack) {
        this.mInfo = info;
        this.mPos = pos;
        this.mCallBack = callBack;
        mAuthorTv.setText(info.getNickName());
    }

    @Override
    public void onClick(View v) {
        try {
            String url = HttpConstants.API_ADD_COLLECT + "UserID=" + LoginManager.getInstance().getUid()
                    + "&TwitterID=" + mInfo.getTwitterID() + "&IsFavorite=0";
            new ActivityHttpHelper(this, new IAnalysisJson() {
                @Override
                public Object getData(String json) {
                    return HttpUtil.dataSwitch(json);
                }
            }).sendGetRequest(this, url, MyValues.getInstance().TIME_OUT);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void uiDataSuccess(Object object) {
        ResultWrapper<?> wrapper = (ResultWrapper<?>) object;
        if (wrapper.getCode() == 1) {
            // mCallBack must have been set by setData before the reply arrives.
            mCallBack.deleteSucceed(mPos);
        } else {
            ToastUtil.showToast(getContext(), wrapper.getMsg());
        }
    }

    /**
     * A failed request shows nothing and leaves the entry in the list.
     */
    @Override
    public void uiDataError(VolleyError error) {
    }
}
