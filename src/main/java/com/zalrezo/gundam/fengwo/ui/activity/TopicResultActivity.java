package com.zalrezo.gundam.fengwo.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.beltato.core.basecontent.adapter.IAdapterHelp;
import com.beltato.core.basecontent.http.inf.IAnalysisJson;
import com.beltato.core.basecontent.http.inf.IUIDataListener;
import com.beltato.core.basecontent.loadstate.helper.LoadViewResultHelper;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.zalrezo.gundam.R;
import com.zalrezo.gundam.application.BaseApplication;
import com.zalrezo.gundam.fengwo.ui.view.HomePostListView;
import com.zalrezo.gundam.fengwo.ui.widget.MyToast;
import com.zalrezo.gundam.loadstate.BaseLocalActionbarActivity;
import com.zalrezo.gundam.model.PageInfo;
import com.zalrezo.gundam.model.ResultForPageWrapper;
import com.zalrezo.gundam.model.TopicInfo;
import com.zalrezo.gundam.model.TwitterInfo;
import com.zalrezo.gundam.model.request.PageRequestInfo;
import com.zalrezo.gundam.tools.glide.GlideManager;
import com.zalrezo.gundam.utils.MyValues;
import com.zalrezo.gundam.utils.http.ActivityHttpHelper;
import com.zalrezo.gundam.utils.http.HttpConstants;
import com.zalrezo.gundam.utils.http.HttpUtil;
import com.zalrezo.gundam.view.ActionBarFactory;
import com.zalrezo.gundam.wight.base.presenter.inf.IHttpPresenter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A topic's page: the topic (name, picture, tags) over its posts, paged (API_GETSCRIPTSBYTOPIC).
 */
public class TopicResultActivity extends BaseLocalActionbarActivity {
    public static final String KEY_TOPIC_ID = "TopicID";
    public static final String KEY_FROM_WHERE = "fromWhere";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.home_list_page_activity);
    }

    @Override
    public void initActionBar() {
        new ActionBarFactory().initActionbarForUnRight(this, getString(R.string.home_topic_page_title), null);
    }

    @Override
    public void initView() {
        LinearLayout content = (LinearLayout) findViewById(R.id.hlpa_content_layout);
        content.addView(new TopicScriptsView(this), new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
    }

    @Override
    public void initData() {
    }

    @Override
    public void initListener() {
    }

    public static class TopicScriptsView extends HomePostListView {
        public TopicScriptsView(Context context) {
            super(context);
        }

        @Override
        public IHttpPresenter getIHttpPresenter() {
            return new TopicScriptsPresenter(this);
        }

        void showTopic(TopicInfo topic) {
            View head = LayoutInflater.from(getContext()).inflate(R.layout.topic_result_head_layout, null);
            GlideManager.glide(getContext(), (ImageView) head.findViewById(R.id.trh_icon_iv), topic.getImgPath(),
                    R.drawable.fw_new_game_default);
            ((TextView) head.findViewById(R.id.trh_name_tv)).setText(topic.getTopicName());
            ((TextView) head.findViewById(R.id.trh_tags_tv)).setText(topic.getFnTags());
            setHeadView(head);
        }
    }

    /** Pages of the topic's posts; page 1 also brings the topic. */
    static class TopicScriptsPresenter implements IHttpPresenter {
        private final TopicScriptsView mView;
        private final long mTopicID;
        private final ActivityHttpHelper mHttpHelper;
        private List<TwitterInfo> mInfos = new ArrayList<TwitterInfo>();
        private PageInfo mPageInfo;
        private TopicInfo mTopic;

        TopicScriptsPresenter(TopicScriptsView view) {
            mView = view;
            mTopicID = view.getActivity().getIntent().getLongExtra(KEY_TOPIC_ID, 0);
            mHttpHelper = new ActivityHttpHelper(mListener, new IAnalysisJson() {
                @Override
                public Object getData(String json) {
                    try {
                        JsonObject topic = new JsonParser().parse(json).getAsJsonObject()
                                .getAsJsonObject("Data").getAsJsonObject("TopicInfo");
                        mTopic = new Gson().fromJson(topic, TopicInfo.class);
                    } catch (Exception e) {
                        mTopic = null;
                    }
                    return HttpUtil.dataSwitch(json, new TypeToken<ResultForPageWrapper<TwitterInfo[]>>() {
                    });
                }
            });
        }

        private IUIDataListener mListener = new IUIDataListener() {
            @Override
            public void uiDataSuccess(Object object) {
                List<TwitterInfo> list = null;
                PageInfo info = null;
                IAdapterHelp adapter = mView.getAdapter();
                try {
                    ResultForPageWrapper<?> wrapper = (ResultForPageWrapper<?>) object;
                    if (wrapper.getCode() != 1) {
                        MyToast.showToast(BaseApplication.getInstance(), wrapper.getMsg());
                        return;
                    }
                    list = Arrays.asList((TwitterInfo[]) wrapper.getData().getRdata());
                    info = wrapper.getData().getPages();
                    if (info.getCurrentPage() == 1) {
                        mInfos = new ArrayList<TwitterInfo>();
                        if (mTopic != null) {
                            mView.showTopic(mTopic);
                        }
                    }
                    mInfos.addAll(list);
                    adapter.notifyDataSetChanged(mInfos);
                    mPageInfo = info;
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    LoadViewResultHelper.loadFinsh(BaseApplication.getInstance(), list,
                            info == null ? 0 : info.getIsLastPage(), adapter, mView.getIILoadViewState(), mView);
                }
            }

            @Override
            public void uiDataError(VolleyError error) {
                LoadViewResultHelper.loadFinsh(BaseApplication.getInstance(), null,
                        mPageInfo == null ? 0 : mPageInfo.getIsLastPage(), mView.getAdapter(),
                        mView.getIILoadViewState(), mView);
            }
        };

        private void loadPage(int page) {
            try {
                PageRequestInfo requestInfo = new PageRequestInfo();
                requestInfo.setCurrentPage(page);
                mHttpHelper.sendGetRequest(this, HttpConstants.API_GETSCRIPTSBYTOPIC + requestInfo.toPrames()
                        + "&TopicID=" + mTopicID, MyValues.getInstance().TIME_OUT);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void load() {
            if (mPageInfo == null) {
                loadPage(1);
            } else if (mPageInfo.getIsLastPage() != 1) {
                loadPage(mPageInfo.getCurrentPage() + 1);
            }
        }

        @Override
        public void refreshLoad() {
            loadPage(1);
        }
    }
}
