/*
 * Delivers one push message twice through the push agent and runs MyPushIntentService for each
 * delivery. It then checks that only one notification was posted and that its title matches. Its
 * content intent must open GunDamMainActivity on PowerLevelingView, and EventBus must carry
 * exactly one red-point event.
 */
package com.zalrezo.gundam.service;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import org.robolectric.RuntimeEnvironment;

import com.umeng.message.PushAgent;
import com.zalrezo.gundam.activity.GunDamMainActivity;
import com.zalrezo.gundam.fengwo.ui.widget.PowerLevelingView;

import de.greenrobot.event.EventBus;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MyPushIntentServiceTest {

    /**
     * Counts PushEvents that ask for the red point; the old EventBus finds handlers by the onEvent
     * name on a public class.
     */
    public static class RedPoint {
        int shown;

        public void onEvent(GunDamMainActivity.PushEvent event) {
            if (event.isShowRedPoint()) {
                shown++;
            }
        }
    }

    @Test
    public void pushShowsOneNotificationOpeningHookTabAndRedPoint() {
        Application app = RuntimeEnvironment.getApplication();
        PushAgent.getInstance(app).setPushIntentServiceClass(MyPushIntentService.class);
        RedPoint redPoint = new RedPoint();
        EventBus.getDefault().register(redPoint);
        // The nanoTime suffix keeps the id unique across the process, so only the second delivery
        // in this test is a repeat.
        String message = "{\"msgId\":\"m" + System.nanoTime() + "\",\"pushTitle\":\"挂机完成\","
                + "\"pushContent\":\"您的一键挂机任务已完成\",\"ShowRedPoint\":\"1\"}";
        // the same message arrives twice
        for (int i = 1; i <= 2; i++) {
            PushAgent.getInstance(app).deliverMessage(message);
            Intent started = shadowOf(app).getNextStartedService();
            // Each delivery's service runs with its own start id.
            Robolectric.buildService(MyPushIntentService.class, started).create().startCommand(0, i);
        }
        // Unregistered before the checks, so later tests' events are not counted here.
        EventBus.getDefault().unregister(redPoint);

        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> all = shadowOf(nm).getAllNotifications();
        // Two deliveries of one message id must leave a single notification.
        assertEquals(1, all.size());
        assertEquals("挂机完成", all.get(0).extras.getString(Notification.EXTRA_TITLE));
        Intent open = shadowOf(all.get(0).contentIntent).getSavedIntent();
        assertEquals(GunDamMainActivity.class.getName(), open.getComponent().getClassName());
        // The view to show is passed as a class name under the main_view_class_key extra.
        assertEquals(PowerLevelingView.class.getName(), open.getStringExtra("main_view_class_key"));
        assertEquals(1, redPoint.shown);
    }
}
