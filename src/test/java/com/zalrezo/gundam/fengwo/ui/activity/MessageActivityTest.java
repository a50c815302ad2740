package com.zalrezo.gundam.fengwo.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.zalrezo.gundam.R;
import com.zalrezo.gundam.activity.GameOrderResultActivity;
import com.zalrezo.gundam.fengwo.bean.respone.MessageNotificationInfo;
import com.zalrezo.gundam.fengwo.ui.view.leftmenu.MessageNotificationView;
import com.google.gson.JsonElement;
import com.zalrezo.stubserver.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * Messages: the notices tab lists GetNoticeMsg's notices less the targeted ones its rules leave out, and the
 * game-order notice (MsgType 4, NoticeType 3) opens GameOrderResultActivity.
 */
@RunWith(RobolectricTestRunner.class)
public class MessageActivityTest {

    @Test
    public void noticesComeFromServerAndOpenByType() throws Exception {
        StubServer.start();
        MessageActivity activity = Robolectric.buildActivity(MessageActivity.class).setup().get();
        ViewGroup pager = (ViewGroup) activity.findViewById(R.id.adl_viewpager);
        MessageNotificationView page = null;
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (pager.getChildAt(i) instanceof MessageNotificationView) page = (MessageNotificationView) pager.getChildAt(i);
        }
        for (int i = 0; i < 100 && page.getAdapter().getData().isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        @SuppressWarnings("unchecked")
        List<MessageNotificationInfo> rows = page.getAdapter().getData();
        List<String> serverTitles = new ArrayList<String>();
        for (JsonElement e : StubServer.data().getAsJsonArray("messages")) {
            serverTitles.add(e.getAsJsonObject().get("Title").getAsString());
        }
        // a targeted notice (another user's, or a type-5 notice whose rules do not match a guest) is left out
        assertTrue(rows.size() > 0 && rows.size() < serverTitles.size());
        int order = -1;
        for (int i = 0; i < rows.size(); i++) {
            assertTrue(serverTitles.contains(rows.get(i).Title));
            if (rows.get(i).MsgType == 4 && rows.get(i).NoticeType == 3) order = i;
        }

        RecyclerView list = (RecyclerView) page.findViewById(R.id.recycler_view_list);
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 2000);
        list.findViewHolderForAdapterPosition(order).itemView.findViewById(R.id.item_ly).performClick();
        assertEquals(GameOrderResultActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
