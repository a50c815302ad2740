package com.zalrezo.gundam.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.zalrezo.gundam.fengwo.presenter.StartScriptPresenter;
import com.zalrezo.gundam.fengwoscript.model.manager.CurrOpenAppManager;
import com.zalrezo.gundam.model.TwitterInfo;

/**
 * The "run" button of a post's script card: a click starts the post's script (where 1002, a post).
 */
public class RunScriptBtn extends TextView implements View.OnClickListener {
    private TwitterInfo mInfo;

    public RunScriptBtn(Context context) {
        super(context);
    }

    public RunScriptBtn(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * @param isTwitter true in a post list, false in the favourites list
     * @param runType   the ShuJuMaiDian_Script_run_* value of the list (kept with the post)
     */
    public void setInfo(TwitterInfo info, boolean isTwitter, int runType) {
        // isTwitter and runType are not read.
        this.mInfo = info;
        // The listener is set only here, so a click always comes after mInfo is set.
        setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The script is always reported as started from a post (WHERE_TWITTER), whichever list
        // holds the button.
        new StartScriptPresenter().onClick(getContext(), null, mInfo, CurrOpenAppManager.WHERE_TWITTER);
    }
}
