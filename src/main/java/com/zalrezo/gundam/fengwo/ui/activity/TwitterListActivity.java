/*
 * Lists the posts of the user passed as a Serializable UserInfo extra. The title is built from
 * that user's nickname. initView creates a TwitterPageListView for the user-posts endpoint with
 * the user's id, adds it full-size to the content layout and starts its first load. The list view
 * pages and loads by itself, so initData and initListener have nothing to do.
 */
package com.zalrezo.gundam.fengwo.ui.activity;

import android.os.Bundle;
import android.view.ViewGroup;

import com.zalrezo.gundam.R;
import com.zalrezo.gundam.fengwo.ui.view.TwitterPageListView;
import com.zalrezo.gundam.loadstate.BaseLocalActionbarActivity;
import com.zalrezo.gundam.model.UserInfo;
import com.zalrezo.gundam.utils.http.HttpConstants;
import com.zalrezo.gundam.view.ActionBarFactory;

/**
 * A user's posts (TwitterListV7), the user given as extra UserInfo.USER_INFO.
 */
public class TwitterListActivity extends BaseLocalActionbarActivity {
    public static final String KEY_USER_INFO = UserInfo.USER_INFO;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.twitter_list_activity);
    }

    private UserInfo getUserInfo() {
        // The extra is read again on each call; it must be present, because both callers
        // dereference the result.
        return (UserInfo) getIntent().getSerializableExtra(KEY_USER_INFO);
    }

    @Override
    public void initActionBar() {
        // The nickname fills the placeholder in the title string resource.
        new ActionBarFactory().initActionbarForUnRight(this, getString(R.string.search_user_posts, getUserInfo().getNickName()), null);
    }

    @Override
    public void initView() {
        TwitterPageListView listView = new TwitterPageListView(this, HttpConstants.API_TWITTERLISTV7, getUserInfo().getUserID());
        ((ViewGroup) findViewById(R.id.tla_content_ly)).addView(listView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Loading starts only after the list has been added to the layout.
        listView.firdata();
    }

    @Override
    public void initData() {
    }

    @Override
    public void initListener() {
    }
}
