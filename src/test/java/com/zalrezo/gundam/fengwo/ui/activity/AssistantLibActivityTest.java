/*
 * Marks three game packages as installed in Robolectric's package manager, loads topics from the
 * stub server, and checks that AssistantLibActivity's adapter lists exactly those three topics in
 * letter order, with their letters.
 */
package com.zalrezo.gundam.fengwo.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Looper;


import com.zalrezo.gundam.fengwo.bean.AssistantLibItemInfo;
import com.zalrezo.gundam.manager.TopicManager;
import com.zalrezo.stubserver.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.List;

/**
 * Topic library A–Z: the installed games among GetAllTopic's topics, sorted by the first letter of their
 * names (部落冲突 B, 王者荣耀 W, 阴阳师 Y).
 */
@RunWith(RobolectricTestRunner.class)
public class AssistantLibActivityTest {

    @Test
    public void listsLocalTopicsByLetter() throws Exception {
        StubServer.start();
        Context context = RuntimeEnvironment.getApplication();
        // installPackage makes each package visible to the app's package manager, which is what
        // lets its topic count as installed.
        for (String name : new String[]{"com.netease.onmyoji", "com.tencent.tmgp.sgame", "com.supercell.clashofclans"}) {
            PackageInfo game = new PackageInfo();
            game.packageName = name;
            shadowOf(context.getPackageManager()).installPackage(game);
        }
        TopicManager.getInstance().LoadDataForTopic();
        // Up to 100 rounds of 50 ms looper time plus 50 ms sleep, stopping once three topics are
        // held.
        for (int i = 0; i < 100 && TopicManager.getInstance().getTopicInfos().size() < 3; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(50);
        }

        AssistantLibActivity activity = Robolectric.buildActivity(AssistantLibActivity.class).setup().get();
        // The activity fills its adapter later, so the same polling waits for three rows.
        for (int i = 0; i < 100 && activity.getAdapter().getData().size() < 3; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(50);
        }
        List<?> rows = activity.getAdapter().getData();
        // Three rows means topics whose packages are not installed are left out.
        assertEquals(3, rows.size());
        assertEquals("B", ((AssistantLibItemInfo) rows.get(0)).letter);
        assertEquals("部落冲突", ((AssistantLibItemInfo) rows.get(0)).getTopicName());
        assertEquals("W", ((AssistantLibItemInfo) rows.get(1)).letter);
        assertEquals("Y", ((AssistantLibItemInfo) rows.get(2)).letter);
    }
}
