/*
 * Builds a vertical list of user rows for a search-results section. The caller supplies one click
 * listener at construction, then passes users to initData, which inflates a row per user, fills
 * its avatar, nickname and authentication badge, and appends it. Each row carries its list index
 * as its tag, so the shared listener can call getTag() to find which user was tapped.
 */
package com.zalrezo.gundam.fengwo.ui.view.searchview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalrezo.gundam.R;
import com.zalrezo.gundam.application.BaseApplication;
import com.zalrezo.gundam.model.UserInfo;
import com.zalrezo.gundam.tools.glide.GlideManager;
import com.zalrezo.gundam.utils.Util;
import com.zalrezo.gundam.view.centre.AuthorLogoImg;

import java.util.List;

/**
 * 搜索关键字的view里人的部分
 */
public class SearchKeyPeopleView extends LinearLayout {
    /**
     * Shared by every row; onClick receives the tapped row, whose tag is an Integer index into the
     * list given to initData.
     */
    private View.OnClickListener mClick;

    public SearchKeyPeopleView(Context con, View.OnClickListener click) {
        super(con);
        mClick = click;
        setOrientation(VERTICAL);
    }

    /**
     * Appends rows without removing existing children, so a second call adds another full set
     * after the first.
     */
    public void initData(List<UserInfo> userInfos) {
        // A null or empty list returns before any view is added.
        if (Util.isCollectionEmpty(userInfos)) {
            return;
        }
        // One params instance is reused for every row: full width, with height taken from the
        // row's content.
        RelativeLayout.LayoutParams linearParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);

        for (int i = 0; i < userInfos.size(); i++) {
            UserInfo userInfo = userInfos.get(i);
            // Inflated with a null root, so the row root's own layout attributes are dropped and
            // the params passed to addView decide its size.
            View view = LayoutInflater.from(getContext()).inflate(R.layout.search_key_view_item_people, null);

            ImageView mIvHead = (ImageView) view.findViewById(R.id.fw_person_img);
            TextView mTvName = (TextView) view.findViewById(R.id.fw_person);
            AuthorLogoImg mWriteLogo = (AuthorLogoImg) view.findViewById(R.id.write_logo);
            TextView mTvUserFlag = (TextView) view.findViewById(R.id.rlay_flag_02);

            // The avatar goes through GlideManager with the application context, and
            // R.drawable.top_mr is passed as the default image.
            GlideManager.glide(BaseApplication.getInstance(), mIvHead, userInfo.getHeadImgPath(), R.drawable.top_mr);

            mTvName.setText(userInfo.getNickName());

            // 只有第一项显示标记
            if (i == 0) {
                mTvUserFlag.setVisibility(VISIBLE);
            } else {
                mTvUserFlag.setVisibility(GONE);
            }

            // Only the value 1 shows the badge; INVISIBLE rather than GONE keeps its space, so row
            // layouts stay aligned whether or not a badge is shown.
            if (userInfo.getIfAuthentic() == 1) {
                GlideManager.glide(BaseApplication.getInstance(), mWriteLogo, userInfo.getIco(),
                        R.drawable.touming);
                mWriteLogo.setVisibility(VISIBLE);
                mWriteLogo.init(getContext(), userInfo.getIco(), userInfo.getAuthorTitle());
            } else {
                mWriteLogo.setVisibility(View.INVISIBLE);
            }

            // For example, the third row gets tag 2, which matches userInfos.get(2) in the
            // caller's list.
            view.setTag(i);
            view.setOnClickListener(mClick);
            addView(view, linearParams);
        }
    }

}
