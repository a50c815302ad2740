/*
 * Runs MessageActivity against the stub server. The helpers find the notices page inside the view
 * pager, wait for its rows, lay out its RecyclerView to click a row, and read the screen started
 * from the recorded intent. The first test compares rows with the server's messages. The second
 * logs two accounts in turn to see a single-user notice appear for only one of them.
 */
package com.zalrezo.gundam.fengwo.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalrezo.gundam.R;
import com.zalrezo.gundam.activity.GameOrderResultActivity;
import com.zalrezo.gundam.fengwo.bean.respone.MessageNotificationInfo;
import com.zalrezo.gundam.fengwo.ui.view.leftmenu.MessageNotificationView;
import com.zalrezo.gundam.manager.LoginManager;
import com.zalrezo.gundam.vip.view.activity.MessageCheckActivity;
import com.google.gson.JsonElement;
import com.zalrezo.stubserver.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * Messages: the notices tab lists GetNoticeMsg's notices less the targeted ones its rules leave out, and the
 * game-order notice (MsgType 4, NoticeType 3) opens GameOrderResultActivity with its result; a notice for one
 * user is listed for that user and opens MessageCheckActivity.
 */
@RunWith(RobolectricTestRunner.class)
public class MessageActivityTest {

    @Test
    public void noticesComeFromServerAndOpenByType() throws Exception {
        StubServer.start();
        MessageActivity activity = Robolectric.buildActivity(MessageActivity.class).setup().get();
        MessageNotificationView page = noticesPage(activity);
        @SuppressWarnings("unchecked")
        List<MessageNotificationInfo> rows = page.getAdapter().getData();
        List<String> serverTitles = new ArrayList<String>();
        for (JsonElement e : StubServer.data().getAsJsonArray("messages")) {
            serverTitles.add(e.getAsJsonObject().get("Title").getAsString());
        }
        // a targeted notice (another user's, or a type-5 notice whose rules do not match a guest) is left out
        assertTrue(rows.size() > 0 && rows.size() < serverTitles.size());
        // order stays -1 if no game-order row exists, and open then finds no holder and throws; if
        // several rows match, the last one wins.
        int order = -1;
        for (int i = 0; i < rows.size(); i++) {
            assertTrue(serverTitles.contains(rows.get(i).Title));
            if (rows.get(i).MsgType == 4 && rows.get(i).NoticeType == 3) order = i;
        }

        Intent open = open(activity, page, order);
        assertEquals(GameOrderResultActivity.class.getName(), open.getComponent().getClassName());
        GameOrderResultActivity result = Robolectric.buildActivity(GameOrderResultActivity.class, open).setup().get();
        // The screen built from that intent shows the notice's result text.
        assertEquals("您预约的游戏「机甲先锋」已上线", ((TextView) result.findViewById(R.id.mna_content_tv)).getText().toString());
    }

    @Test
    public void noticeForOneUserIsListedForHimAndOpensCheck() throws Exception {
        StubServer.start();
        MessageActivity activity = messagesOf("13900139000", "pass88");
        // The first account does not see the single-user notice.
        assertEquals(-1, row(noticesPage(activity), "脚本审核通过"));
        activity = messagesOf("13800138000", "abc123");
        MessageNotificationView page = noticesPage(activity);
        assertEquals(MessageCheckActivity.class.getName(), open(activity, page, row(page, "脚本审核通过")).getComponent().getClassName());
        // Logs out so later tests start without this user.
        LoginManager.getInstance().clearUserInfo();
    }

    /** 我的消息 of the user logged in with this name and password. */
    private static MessageActivity messagesOf(String name, String passWord) throws InterruptedException {
        LoginManager manager = LoginManager.getInstance();
        manager.login(RuntimeEnvironment.getApplication(), name, passWord);
        // Waits for this user's name as well as isLogin, since the previous user may still be
        // logged in while switching.
        for (int i = 0; i < 100 && !(manager.isLogin() && name.equals(manager.getUserName())); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        return Robolectric.buildActivity(MessageActivity.class).setup().get();
    }

    /** The position of the row with this title, or -1. */
    private static int row(MessageNotificationView page, String title) {
        for (int i = 0; i < page.getAdapter().getData().size(); i++) {
            if (title.equals(((MessageNotificationInfo) page.getAdapter().getData().get(i)).Title)) return i;
        }
        return -1;
    }

    /** The notices tab once its rows have come. */
    private static MessageNotificationView noticesPage(MessageActivity activity) throws InterruptedException {
        ViewGroup pager = (ViewGroup) activity.findViewById(R.id.adl_viewpager);
        MessageNotificationView page = null;
        // Takes the last pager child that is a MessageNotificationView; with none, page stays null
        // and the wait below throws.
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (pager.getChildAt(i) instanceof MessageNotificationView) page = (MessageNotificationView) pager.getChildAt(i);
        }
        // Waits for the first rows, up to 100 rounds of looper idle and 50 ms sleep; an empty
        // server list uses up the rounds and returns an empty page.
        for (int i = 0; i < 100 && page.getAdapter().getData().isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        return page;
    }

    /** Clicks the row at this position; the screen it starts. */
    private static Intent open(MessageActivity activity, MessageNotificationView page, int position) {
        RecyclerView list = (RecyclerView) page.findViewById(R.id.recycler_view_list);
        // A 1000 by 2000 layout makes the list create holders; a position outside that area, or
        // -1, has no holder and the click throws.
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 2000);
        list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.item_ly).performClick();
        // Reads the start recorded on this activity's shadow; it is null if the click started
        // nothing.
        return shadowOf(activity).getNextStartedActivity();
    }
}
