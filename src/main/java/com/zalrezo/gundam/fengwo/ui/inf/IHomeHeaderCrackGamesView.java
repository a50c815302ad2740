/*
 * View that shows a TopicInfo list, with or without a footer view, and can add or remove a
 * hide/open layout.
 */
package com.zalrezo.gundam.fengwo.ui.inf;

import com.zalrezo.gundam.model.TopicInfo;

import java.util.List;

/**
 * 破解版游戏推荐view
 */

public interface IHomeHeaderCrackGamesView {
    void addHideOrOpenLayout();

    void removeHideOrOpenLayout();

    void refreshAdapter(List<TopicInfo> topicInfos, boolean isAddFooterview);
}
