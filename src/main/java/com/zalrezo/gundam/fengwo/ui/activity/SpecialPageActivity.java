/*
 * Builds a special's page on HomeListPageActivity, with a SpecialPostsView whose SpecialPresenter
 * fetches everything in one request. The presenter reads the STID extra, sends one GET for that
 * special and the logged-in user, and parses the reply into a ResultWrapper of SpecialDetail. On
 * code 1 the view gets a header with the picture, title and reason, the adapter gets the posts,
 * and mLoaded stops load from asking again. Every outcome, including errors, goes to
 * LoadViewResultHelper with 1 as the last-page argument.
 */
package com.zalrezo.gundam.fengwo.ui.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.beltato.core.basecontent.adapter.IAdapterHelp;
import com.beltato.core.basecontent.http.inf.IAnalysisJson;
import com.beltato.core.basecontent.http.inf.IUIDataListener;
import com.beltato.core.basecontent.loadstate.helper.LoadViewResultHelper;
import com.google.gson.reflect.TypeToken;
import com.zalrezo.gundam.R;
import com.zalrezo.gundam.application.BaseApplication;
import com.zalrezo.gundam.fengwo.ui.view.HomePostListView;
import com.zalrezo.gundam.fengwo.ui.widget.MyToast;
import com.zalrezo.gundam.manager.LoginManager;
import com.zalrezo.gundam.model.ResultWrapper;
import com.zalrezo.gundam.model.TwitterInfo;
import com.zalrezo.gundam.tools.glide.GlideManager;
import com.zalrezo.gundam.utils.MyValues;
import com.zalrezo.gundam.utils.http.ActivityHttpHelper;
import com.zalrezo.gundam.utils.http.HttpConstants;
import com.zalrezo.gundam.utils.http.HttpUtil;
import com.zalrezo.gundam.wight.base.presenter.inf.IHttpPresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * A special (ST) page: its title, reason and picture over its posts (API_GETSTDETAIL_V7), from the
 * extra "STID".
 */
public class SpecialPageActivity extends HomeListPageActivity {
    /**
     * Read by SpecialPresenter as a long; a missing extra gives 0.
     */
    public static final String KEY_STID = "STID";
    public static final String KEY_FROM_WHERE = "fromWhere";

    @Override
    protected int getTitleId() {
        return R.string.home_special_page_title;
    }

    @Override
    protected View createListView() {
        return new SpecialPostsView(this);
    }

    /** The reply's Data. */
    static class SpecialDetail {
        /**
         * Field names match the reply's JSON keys so Gson fills them; a renamed field stays at its
         * default.
         */
        long ID;
        String STitle;
        String Reason;
        String SImg;
        List<TwitterInfo> TwitterList;
    }

    public static class SpecialPostsView extends HomePostListView {
        public SpecialPostsView(Context context) {
            super(context);
        }

        @Override
        public IHttpPresenter getIHttpPresenter() {
            return new SpecialPresenter(this);
        }

        void showSpecial(SpecialDetail detail) {
            // Inflated with a null root, so the root's layout params from the XML are not applied.
            View head = LayoutInflater.from(getContext()).inflate(R.layout.special_page_head_layout, null);
            GlideManager.glide(getContext(), (ImageView) head.findViewById(R.id.sph_image_iv), detail.SImg,
                    R.drawable.normal);
            ((TextView) head.findViewById(R.id.sph_title_tv)).setText(detail.STitle);
            ((TextView) head.findViewById(R.id.sph_reason_tv)).setText(detail.Reason);
            setHeadView(head);
        }
    }

    /** One request brings the whole page. */
    static class SpecialPresenter implements IHttpPresenter {
        private final SpecialPostsView mView;
        private final long mStid;
        private final ActivityHttpHelper mHttpHelper;
        private boolean mLoaded;

        SpecialPresenter(SpecialPostsView view) {
            mView = view;
            // Read once here, so a later change to the intent isn't seen.
            mStid = view.getActivity().getIntent().getLongExtra(KEY_STID, 0);
            // mListener is already set here, because Java runs field initializers before the
            // constructor body, so the helper gets the listener and not null.
            mHttpHelper = new ActivityHttpHelper(mListener, new IAnalysisJson() {
                @Override
                public Object getData(String json) {
                    return HttpUtil.dataSwitch(json, new TypeToken<ResultWrapper<SpecialDetail>>() {
                    });
                }
            });
        }

        private IUIDataListener mListener = new IUIDataListener() {
            @Override
            @SuppressWarnings("unchecked")
            public void uiDataSuccess(Object object) {
                List<TwitterInfo> list = null;
                IAdapterHelp adapter = mView.getAdapter();
                try {
                    ResultWrapper<SpecialDetail> wrapper = (ResultWrapper<SpecialDetail>) object;
                    // Another code shows the server's message and returns; the finally block still
                    // ends loading, with list null.
                    if (wrapper.getCode() != 1) {
                        MyToast.showToast(BaseApplication.getInstance(), wrapper.getMsg());
                        return;
                    }
                    SpecialDetail detail = wrapper.getData();
                    mView.showSpecial(detail);
                    // Set only after a good reply, so load keeps repeating the request until one
                    // succeeds.
                    mLoaded = true;
                    // A null post list becomes empty, and the adapter gets its own copy, separate
                    // from the list inside detail.
                    list = detail.TwitterList == null ? new ArrayList<TwitterInfo>() : detail.TwitterList;
                    adapter.notifyDataSetChanged(new ArrayList<TwitterInfo>(list));
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // list is null here when the code wasn't 1 or parsing threw.
                    LoadViewResultHelper.loadFinsh(BaseApplication.getInstance(), list, 1, adapter,
                            mView.getIILoadViewState(), mView);
                }
            }

            @Override
            public void uiDataError(VolleyError error) {
                LoadViewResultHelper.loadFinsh(BaseApplication.getInstance(), null, 1, mView.getAdapter(),
                        mView.getIILoadViewState(), mView);
            }
        };

        @Override
        public void load() {
            // The page has no further pages.
            if (!mLoaded) {
                // Before mLoaded is set, a paging call repeats the whole request; after that it
                // does nothing.
                refreshLoad();
            }
        }

        @Override
        public void refreshLoad() {
            try {
                // The query is joined by plain concatenation, e.g. STID=7&UserID= plus the uid; an
                // exception while sending is only logged, and loadFinsh isn't reached then.
                mHttpHelper.sendGetRequest(this, HttpConstants.API_GETSTDETAIL_V7 + "STID=" + mStid
                        + "&UserID=" + LoginManager.getInstance().getUid(), MyValues.getInstance().TIME_OUT);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
