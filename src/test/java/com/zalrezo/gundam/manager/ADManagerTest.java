/*
 * Loads the ad list from the stub server through the ADManager singleton and waits for its refresh
 * callback. It then picks the stub's page-1 popup ad and asks the manager for the bottom popup.
 * The popup reaches the test through showBotAd. Shown by hand, the popup must carry the ad's
 * image, close when clicked and open WebPageActivity. The listener is removed at the end because
 * the manager is shared.
 */
package com.zalrezo.gundam.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.zalrezo.gundam.R;
import com.zalrezo.gundam.activity.WebPageActivity;
import com.zalrezo.gundam.enums.AdTypeEnum;
import com.zalrezo.gundam.view.dialog.IndexADpopwinInBottom;
import com.zalrezo.gundam.view.dialog.IndexADpopwinInRight;
import com.zalrezo.stubserver.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ADManagerTest {

    @Test
    public void loadsTheAdListAndShowsTheHomePopupWhoseClickOpensTheAd() throws Exception {
        StubServer.start();
        final ADManager manager = ADManager.getInstance();
        final IndexADpopwinInBottom[] shown = new IndexADpopwinInBottom[1];
        final boolean[] refreshed = new boolean[1];
        // The callbacks only store what they get in arrays that the test reads after each step.
        manager.setAdRefreshSuccess(new ADManager.AdRefreshSuccess() {
            public void showNewAd() {
                refreshed[0] = true;
            }

            public void showBotAd(IndexADpopwinInBottom botPopWin, int page) {
                shown[0] = botPopWin;
            }

            public void showRigAd(IndexADpopwinInRight rigPopWin, int page) {
            }
        });
        // The list loads off the main thread, so the loop below waits for showNewAd.
        manager.getAdList();
        // Up to 300 rounds, each running the main looper's due tasks and sleeping 20 ms.
        for (int i = 0; i < 300 && !refreshed[0]; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(refreshed[0]);

        // the server's home-page popup ad
        int popup = AdTypeEnum.getIntValue("弹窗");
        JsonObject expected = null;
        for (JsonElement e : StubServer.data().getAsJsonArray("ads")) {
            JsonObject a = e.getAsJsonObject();
            // The last ad on page 1 of popup type is kept as the expected one.
            if (a.get("AdPage").getAsInt() == 1 && a.get("AdType").getAsInt() == popup) expected = a;
        }
        assertNotNull(expected);

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        View parent = activity.findViewById(android.R.id.content);
        // Page 1 and the popup type match the filter used to pick the expected ad.
        manager.init(1, popup);
        manager.showADPWinBottom(parent, activity);
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(shown[0]);
        // The popup's item must be the expected ad, compared by image.
        assertEquals(expected.get("AdImg").getAsString(), shown[0].getItem().getAdImg());

        // shown at the bottom, its click opens the ad's page
        shown[0].showAtLocation(parent, android.view.Gravity.BOTTOM, 0, 0);
        assertTrue(shown[0].isShowing());
        shown[0].getContentView().findViewById(R.id.pop_ad_img).performClick();
        // The click dismisses the popup and starts WebPageActivity.
        assertFalse(shown[0].isShowing());
        assertEquals(WebPageActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        manager.removeAdRefreshSuccess();
    }
}
