/*
 * Inflates a row showing a game's icon, name and description from a LevelingGameInfo. A tap on the
 * go button opens OneKeyHookActivity for the game's SolutionID with the topic source type and
 * posts an OpenLevelingGameEvent carrying -1 and the info. setData swaps the info and rebinds the
 * same views.
 */
package com.zalrezo.gundam.fengwo.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalrezo.gundam.R;
import com.zalrezo.gundam.fengwo.bean.LevelingGameInfo;
import com.zalrezo.gundam.fengwo.event.IndexListViewEvent;
import com.zalrezo.gundam.fengwo.ui.activity.OneKeyHookActivity;
import com.zalrezo.gundam.tools.glide.GlideManager;
import com.zalrezo.gundam.utils.IntentUtil;

import de.greenrobot.event.EventBus;

/**
 * 游戏升级
 */
public class TopicLevelingView extends RelativeLayout implements View.OnClickListener {

    private LevelingGameInfo info;
    private ImageView gameIcon;
    private TextView gameName;
    private TextView gameDescription;

    /**
     * Both constructors inflate and bind the child views, and setData and onClick rely on them.
     */
    public TopicLevelingView(Context context, LevelingGameInfo info) {
        super(context);
        this.info = info;
        init();
    }

    public TopicLevelingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * Inflation must come first: the listener and data steps look up children that exist only
     * after initView.
     */
    private void init() {
        initView();
        initListener();
        initData();
    }

    public void setData(LevelingGameInfo info) {
        this.info = info;
        initData();
    }

    public void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.fw_vs_index_list, this);
        gameIcon = (ImageView) findViewById(R.id.fw_game_vs_img3);
        gameName = (TextView) findViewById(R.id.fw_vs_game3);
        gameDescription = (TextView) findViewById(R.id.fw_game_vs_description);
    }

    public void initListener() {
        findViewById(R.id.go_to_vs_game).setOnClickListener(this);
    }

    public void initData() {
        // With no info, as after the XML constructor, the views keep their layout defaults.
        if (info != null) {
            GlideManager.glide(getContext(), gameIcon, info.GameLogo, R.drawable.fw_new_game_default);
            gameName.setText(info.AutoPlayGameName);
            String titles = "";
            // A null Titles shows empty text; otherwise only CRLF pairs are removed, so "a\r\nb"
            // becomes "ab" while a lone "\n" stays.
            if (info.Titles != null) {
                titles = info.Titles.replace("\r\n", "");
            }
            gameDescription.setText(titles);
        }
    }

    @Override
    public void onClick(View v) {
        // Reads info.SolutionID, so info must be set through the first constructor or setData
        // before the button is tapped.
        switch (v.getId()) {
            case R.id.go_to_vs_game:
                IntentUtil.toOneKeyHookActivityByTaskPId(getContext(), info.SolutionID, OneKeyHookActivity.TYPE_SOURCE_TOPIC);
                EventBus.getDefault().post(new IndexListViewEvent.OpenLevelingGameEvent(-1, info));
                break;
        }
    }
}
