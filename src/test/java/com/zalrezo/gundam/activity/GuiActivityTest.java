package com.zalrezo.gundam.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.zalrezo.gundam.R;
import com.zalrezo.gundam.model.WelcomeImgInfo;
import com.zalrezo.gundam.view.index.IndexListView;
import com.zalrezo.stubserver.StubServer;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.time.Duration;
import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicInteger;

@RunWith(RobolectricTestRunner.class)
public class GuiActivityTest {

    @Test
    @Config(qualifiers = "h1200dp")
    public void splashShowsTheServersWelcomeAdCountsDownAndOpensTheIndex() throws Exception {
        StubServer.start();
        String imgPath = StubServer.data().getAsJsonArray("welcome").get(0).getAsJsonObject().get("ImgPath").getAsString();
        ActivityController<GuiActivity> controller = Robolectric.buildActivity(GuiActivity.class).setup();
        final GuiActivity activity = controller.get();
        final View welcome = activity.findViewById(R.id.img_welcome);

        // the welcome ad comes from GetWelcomeV5 (https), then its image loads and the skip bar shows
        for (int i = 0; i < 300 && (welcome.getTag() == null
                || activity.findViewById(R.id.common_head_index).getVisibility() != View.VISIBLE); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertEquals(imgPath, ((WelcomeImgInfo) welcome.getTag()).getImgPath());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.common_head_index).getVisibility());
        assertEquals("3", ((TextView) activity.findViewById(R.id.tv_back_time)).getText().toString());

        // 3-2-1-0, then the main screen with the index tab
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3100));
        assertEquals("0", ((TextView) activity.findViewById(R.id.tv_back_time)).getText().toString());
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(GunDamMainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(IndexListView.class.getName(), next.getStringExtra("main_view_class_key"));
        assertTrue(activity.isFinishing());
        controller.destroy();

        // the main screen opens on the home tab, whose rows come from the server's reservation games
        ActivityController<GunDamMainActivity> mainController = Robolectric.buildActivity(GunDamMainActivity.class, next).setup();
        GunDamMainActivity main = mainController.get();
        String game = StubServer.data().getAsJsonArray("reservationGames").get(0).getAsJsonObject().get("GameName").getAsString();
        ArrayList<View> found = new ArrayList<View>();
        for (int i = 0; i < 100 && found.isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(50);
            main.findViewById(R.id.recycler_view_list).findViewsWithText(found, game, View.FIND_VIEWS_WITH_TEXT);
        }
        assertFalse(found.isEmpty());
        mainController.pause().stop().destroy();
    }

    /** Offline: the welcome request is sent once more, and the logo's countdown opens the index once. */
    @Test
    public void offlineSplashRetriesOnceAndOpensTheIndexOnce() throws Exception {
        StubServer.start();
        final ServerSocket refusing = new ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"));
        final AtomicInteger attempts = new AtomicInteger();
        Thread t = new Thread(() -> {
            try {
                while (true) {
                    refusing.accept().close();
                    attempts.incrementAndGet();
                }
            } catch (Exception ignored) {
            }
        });
        t.setDaemon(true);
        t.start();
        System.setProperty("https.proxyPort", String.valueOf(refusing.getLocalPort()));
        try {
            ActivityController<GuiActivity> controller = Robolectric.buildActivity(GuiActivity.class).setup();
            for (int i = 0; i < 300 && attempts.get() < 2; i++) idle(0);
            for (int i = 0; i < 10; i++) idle(0);
            idle(4000);
            assertEquals(1, opened(controller.get()));
            assertEquals(2, attempts.get());
            controller.pause().stop().destroy();
        } finally {
            refusing.close();
            StubServer.start();
        }
    }

    /** The ad tapped before its image has loaded opens the ad's page and nothing after it. */
    @Test
    public void adTappedBeforeItsImageOpensOnlyTheAd() throws Exception {
        StubServer.start();
        ImageLoader.getInstance().clearMemoryCache();
        ImageLoader.getInstance().pause();
        ActivityController<GuiActivity> controller = Robolectric.buildActivity(GuiActivity.class).setup();
        try {
            View welcome = controller.get().findViewById(R.id.img_welcome);
            for (int i = 0; i < 300 && welcome.getTag() == null; i++) idle(0);
            welcome.performClick();
            idle(4000);
            assertEquals(1, opened(controller.get()));
        } finally {
            controller.pause().stop().destroy();
            ImageLoader.getInstance().resume();
        }
    }

    /** The splash destroyed while its timeout is queued opens nothing afterwards. */
    @Test
    public void destroyedSplashOpensNothing() throws Exception {
        StubServer.start();
        ActivityController<GuiActivity> controller = Robolectric.buildActivity(GuiActivity.class).setup();
        controller.pause().stop().destroy();
        idle(4000);
        assertEquals(0, opened(controller.get()));
    }

    private static void idle(long ms) throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
        Thread.sleep(20);
    }

    private static int opened(GuiActivity activity) {
        int n = 0;
        while (shadowOf(activity).getNextStartedActivity() != null) n++;
        return n;
    }
}
