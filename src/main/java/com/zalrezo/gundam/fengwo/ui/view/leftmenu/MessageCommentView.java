package com.zalrezo.gundam.fengwo.ui.view.leftmenu;

import android.content.Context;

import com.zalrezo.gundam.fengwo.ui.view.TwitterPageListView;
import com.zalrezo.gundam.manager.LoginManager;
import com.zalrezo.gundam.utils.http.HttpConstants;

/**
 * Messages, comments tab: the user's message box (GetMsgBoxV4), the posts commented on, newest
 * first. A row opens the post.
 */
public class MessageCommentView extends TwitterPageListView {

    public MessageCommentView(Context context) {
        // The uid is read once, when the view is built.
        super(context, HttpConstants.API_GETMSGBOXV4, LoginManager.getInstance().getUid());
    }
}
