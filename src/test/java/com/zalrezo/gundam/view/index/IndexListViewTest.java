/*
 * Drives IndexListView on a plain activity against StubServer. The farm reservation game's row is
 * found by its GameID and by the text on its button. The first test shows that showing a hidden
 * view adds one row for each reservation game on the server. The second reserves the game while
 * logged in, then checks the server count, the reloaded row, and the refusal of a second
 * reservation. The third checks that reserving while logged out, and tapping the add-game row,
 * start other activities. Each test sets a plain View as the content in finally, so the list is
 * detached and off EventBus.
 */
package com.zalrezo.gundam.view.index;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.zalrezo.gundam.R;
import com.zalrezo.gundam.activity.login.LoginChangeActivity;
import com.zalrezo.gundam.dialog.OrderTipDialog;
import com.zalrezo.gundam.fengwo.ui.activity.AssistantLibActivity;
import com.zalrezo.gundam.fengwo.viewholder.RecyclerHolderTwo;
import com.zalrezo.gundam.manager.LoginManager;
import com.zalrezo.gundam.tools.gameleveling.GameLevelingManager;
import com.zalrezo.stubserver.StubServer;

import de.greenrobot.event.EventBus;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/**
 * Home list: nothing loads while the tab is hidden; showing the tab loads GetReservationGames, whose games become
 * rows and whose auto-play games are kept for the header. A row's 预约 reserves the game for the logged-in user;
 * 添加其他游戏 opens the game library.
 */
@RunWith(RobolectricTestRunner.class)
public class IndexListViewTest {
    private static final int FARM = 2003; // a reservation game with no download link yet

    @Test
    public void firstShowLoadsServerReservations() throws Exception {
        StubServer.start();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        IndexListView view = new IndexListView(activity);
        view.setVisibility(View.GONE);
        activity.setContentView(view);
        // Gives 500 ms of looper time while the view is GONE, so before counts what the list holds
        // after that time with the tab hidden.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        RecyclerView list = (RecyclerView) view.findViewById(R.id.recycler_view_list);
        // Rows present before any server load; the server's games must be added on top of these.
        int before = list.getAdapter().getItemCount();
        int games = StubServer.data().getAsJsonArray("reservationGames").size();

        view.setVisibility(View.VISIBLE);
        try {
            // Waits until the count reaches before plus the server's games. With 2 rows before and
            // 5 games, it waits for 7.
            for (int i = 0; i < 100 && list.getAdapter().getItemCount() < before + games; i++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
                Thread.sleep(50);
            }
            assertEquals(before + games, list.getAdapter().getItemCount());
            assertEquals(StubServer.data().getAsJsonArray("autoPlayGames").size(),
                    GameLevelingManager.getInstance().getAutoPlayGames().size());
        } finally {
            activity.setContentView(new View(activity)); // detached: the view leaves the event bus
        }
        assertFalse(EventBus.getDefault().isRegistered(view));
    }

    @Test
    @Config(qualifiers = "h4000dp")
    public void reserveSendsTheReservationOnceThenTheRowShowsItReserved() throws Exception {
        StubServer.start();
        LoginManager login = LoginManager.getInstance();
        login.login(RuntimeEnvironment.getApplication(), "13800138000", "abc123"); // user 10001, phone bound
        for (int i = 0; i < 100 && !login.isLogin(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        IndexListView view = new IndexListView(activity);
        activity.setContentView(view);
        try {
            // Read from the server's data before the tap, so the increase below is measured
            // against the server's own count.
            long count = reservedNum();
            TextView button = (TextView) row(view, activity.getString(R.string.reserve_game)).findViewById(R.id.itemOpenBtn);
            button.performClick();
            Dialog dialog = null;
            // The loop assigns dialog each round and stops once the latest dialog is an
            // OrderTipDialog. If none appears, the title lookup below fails.
            for (int i = 0; i < 100 && !((dialog = ShadowDialog.getLatestDialog()) instanceof OrderTipDialog); i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(50);
            }
            assertEquals(activity.getString(R.string.home_order_ok_title),
                    ((TextView) dialog.findViewById(R.id.otd_title_tv)).getText().toString());
            // The server's ReservedNum for the farm game must rise by exactly one.
            assertEquals(count + 1, reservedNum());

            // the home list reloads: the row shows it reserved, with the new count
            View reserved = row(view, activity.getString(R.string.reserve_game_done));
            // The detail line is the new count followed by the person_order string. If the count
            // was 41, it starts with "42".
            assertEquals((count + 1) + activity.getString(R.string.person_order),
                    ((TextView) reserved.findViewById(R.id.itemDetail)).getText().toString());

            // a second reservation is refused by the server
            reserved.findViewById(R.id.itemOpenBtn).performClick();
            // Waits for any toast; the next assert then requires the server's refusal message.
            for (int i = 0; i < 100 && ShadowToast.getTextOfLatestToast() == null; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(50);
            }
            assertEquals("您已预约过该游戏", ShadowToast.getTextOfLatestToast());
            // The refused second tap must leave the server count where the first tap left it.
            assertEquals(count + 1, reservedNum());
        } finally {
            activity.setContentView(new View(activity));
            // Clears the login so other tests start logged out.
            login.clearUserInfo();
        }
    }

    @Test
    @Config(qualifiers = "h4000dp")
    public void reserveWhileLoggedOutOpensTheLoginChooser() throws Exception {
        StubServer.start();
        LoginManager.getInstance().clearUserInfo();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        IndexListView view = new IndexListView(activity);
        activity.setContentView(view);
        try {
            row(view, activity.getString(R.string.reserve_game)).findViewById(R.id.itemOpenBtn).performClick();
            // No looper idling happens between the tap and this check, so the login chooser must
            // be started synchronously by the click.
            assertEquals(LoginChangeActivity.class.getName(),
                    shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

            // the row under the header, 添加其他游戏, opens the game library to choose from
            RecyclerView list = (RecyclerView) view.findViewById(R.id.recycler_view_list);
            // Adapter position 1 is the row under the header. findViewHolderForAdapterPosition
            // returns null for a row that is not laid out, which the tall screen avoids.
            list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.ritt_new_game_app_iv).performClick();
            assertEquals(AssistantLibActivity.class.getName(),
                    shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        } finally {
            activity.setContentView(new View(activity));
        }
    }

    /** The bound row of the farm game once its button reads this text. */
    private static View row(IndexListView view, String buttonText) throws InterruptedException {
        RecyclerView list = (RecyclerView) view.findViewById(R.id.recycler_view_list);
        // Up to 100 rounds of 50 ms of looper time plus a 50 ms sleep. Each round rescans the
        // attached children, because a reload can rebind them to other games.
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            for (int c = 0; c < list.getChildCount(); c++) {
                RecyclerView.ViewHolder h = list.getChildViewHolder(list.getChildAt(c));
                // The GameID and the button text must both match, so a farm row still showing the
                // old text is passed over until it is rebound.
                if (h instanceof RecyclerHolderTwo && ((RecyclerHolderTwo) h).getData().GameID == FARM
                        && buttonText.equals(((TextView) h.itemView.findViewById(R.id.itemOpenBtn)).getText().toString())) {
                    return h.itemView;
                }
            }
            Thread.sleep(50);
        }
        throw new AssertionError("no row of game " + FARM + " reading " + buttonText);
    }

    private static long reservedNum() {
        for (JsonElement e : StubServer.data().getAsJsonArray("reservationGames")) {
            // Reads the farm game's ReservedNum straight from the server data; a missing game
            // fails the test.
            if (e.getAsJsonObject().get("GameID").getAsInt() == FARM) return e.getAsJsonObject().get("ReservedNum").getAsLong();
        }
        throw new AssertionError();
    }
}
