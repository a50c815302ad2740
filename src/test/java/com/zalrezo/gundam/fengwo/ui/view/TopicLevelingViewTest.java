/*
 * Builds TopicLevelingView through its two-argument constructor with an empty Robolectric
 * AttributeSet, as layout inflation would, then passes a LevelingGameInfo to setData and reads the
 * two text views back.
 */
package com.zalrezo.gundam.fengwo.ui.view;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.TextView;

import com.zalrezo.gundam.R;
import com.zalrezo.gundam.fengwo.bean.LevelingGameInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * A leveling-game row made from a layout (the AttributeSet constructor) shows the game setData gives it.
 */
@RunWith(RobolectricTestRunner.class)
public class TopicLevelingViewTest {

    @Test
    public void rowFromLayoutShowsItsGame() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        TopicLevelingView view = new TopicLevelingView(activity, Robolectric.buildAttributeSet().build());
        LevelingGameInfo info = new LevelingGameInfo();
        info.AutoPlayGameName = "阴阳师代肝";
        // Titles holds a CRLF between its two parts, and the assertion expects them joined with
        // nothing between, so setData must remove the line break.
        info.Titles = "御魂\r\n挂机";
        view.setData(info);
        assertEquals("阴阳师代肝", ((TextView) view.findViewById(R.id.fw_vs_game3)).getText().toString());
        assertEquals("御魂挂机", ((TextView) view.findViewById(R.id.fw_game_vs_description)).getText().toString());
    }
}
