/*
 * Builds a topic's page on HomeListPageActivity with a TopicScriptsView backed by
 * TopicScriptsPresenter, a PageListPresenter of TwitterInfo rows. Each page URL adds the TopicID
 * extra to the paging parameters. parse reads Data.TopicInfo from the raw reply with Gson and then
 * turns the whole reply into a page wrapper. onPageLoaded uses the topic from page 1 only to build
 * the list header.
 */
package com.zalrezo.gundam.fengwo.ui.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.zalrezo.gundam.R;
import com.zalrezo.gundam.fengwo.ui.view.HomePostListView;
import com.zalrezo.gundam.model.PageInfo;
import com.zalrezo.gundam.model.ResultForPageWrapper;
import com.zalrezo.gundam.model.TopicInfo;
import com.zalrezo.gundam.model.TwitterInfo;
import com.zalrezo.gundam.model.request.PageRequestInfo;
import com.zalrezo.gundam.tools.glide.GlideManager;
import com.zalrezo.gundam.utils.http.HttpConstants;
import com.zalrezo.gundam.utils.http.HttpUtil;
import com.zalrezo.gundam.wight.base.presenter.PageListPresenter;
import com.zalrezo.gundam.wight.base.presenter.inf.IHttpPresenter;

/**
 * A topic's page: the topic (name, picture, tags) over its posts, paged (API_GETSCRIPTSBYTOPIC).
 */
public class TopicResultActivity extends HomeListPageActivity {
    public static final String KEY_TOPIC_ID = "TopicID";
    public static final String KEY_FROM_WHERE = "fromWhere";

    @Override
    protected int getTitleId() {
        return R.string.home_topic_page_title;
    }

    @Override
    protected View createListView() {
        return new TopicScriptsView(this);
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
            // Inflated with a null root, so the root's XML layout params are not applied.
            View head = LayoutInflater.from(getContext()).inflate(R.layout.topic_result_head_layout, null);
            GlideManager.glide(getContext(), (ImageView) head.findViewById(R.id.trh_icon_iv), topic.getImgPath(),
                    R.drawable.fw_new_game_default);
            ((TextView) head.findViewById(R.id.trh_name_tv)).setText(topic.getTopicName());
            ((TextView) head.findViewById(R.id.trh_tags_tv)).setText(topic.getFnTags());
            setHeadView(head);
        }
    }

    /** Pages of the topic's posts; page 1 also brings the topic. */
    static class TopicScriptsPresenter extends PageListPresenter<TwitterInfo, TopicScriptsView> {
        private final long mTopicID;
        /**
         * The topic from the latest parsed reply; null when that reply had no Data.TopicInfo or it
         * failed to parse.
         */
        private TopicInfo mTopic;

        TopicScriptsPresenter(TopicScriptsView view) {
            super(view);
            // Read once; a missing extra gives 0, which is still sent as TopicID=0.
            mTopicID = view.getActivity().getIntent().getLongExtra(KEY_TOPIC_ID, 0);
        }

        @Override
        protected Object parse(String json) {
            try {
                JsonObject topic = new JsonParser().parse(json).getAsJsonObject()
                        .getAsJsonObject("Data").getAsJsonObject("TopicInfo");
                mTopic = new Gson().fromJson(topic, TopicInfo.class);
            } catch (Exception e) {
                // Reset so a reply without a topic can't show the topic of an earlier reply.
                mTopic = null;
            }
            return HttpUtil.dataSwitch(json, new TypeToken<ResultForPageWrapper<TwitterInfo[]>>() {
            });
        }

        @Override
        protected String getPageUrl(PageRequestInfo requestInfo) {
            // The id goes after requestInfo's parameters, e.g. ...&TopicID=42 for topic 42.
            return HttpConstants.API_GETSCRIPTSBYTOPIC + requestInfo.toPrames() + "&TopicID=" + mTopicID;
        }

        @Override
        protected void onPageLoaded(PageInfo info) {
            // Later pages never touch the header, so paging doesn't rebuild it; a page 1 whose
            // topic failed to parse leaves the header as it was.
            if (info.getCurrentPage() == 1 && mTopic != null) {
                mView.showTopic(mTopic);
            }
        }
    }
}
