/*
 * Checks HookPushManager.clearExpiredMessages against three saved pushes: one four days old, one
 * with no time, and one an hour old. Times are written as seconds since the epoch. Only the old
 * push may be removed, and the push without a time must not stop the sweep over the others. The
 * stored last check time must end up no earlier than the moment the test began.
 */
package com.zalrezo.gundam.tools.push.manager;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.zalrezo.gundam.model.PushInfo;
import com.zalrezo.gundam.tools.db.PushDao;
import com.zalrezo.gundam.utils.SharepreferenceUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashSet;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class HookPushManagerTest {

    @Test
    public void pushesOlderThanThreeDaysAreDroppedAndOneWithoutTimeDoesNotStopIt() {
        long now = System.currentTimeMillis() / 1000;
        PushDao dao = new PushDao();
        // 4 * 24 * 3600 is four days in seconds, one day past the three-day limit in the test
        // name; now - 3600 is one hour ago.
        dao.savePushInfo(push("old", String.valueOf(now - 4 * 24 * 3600)));
        dao.savePushInfo(push("no-time", null));
        dao.savePushInfo(push("fresh", String.valueOf(now - 3600)));
        // Reset to 0 so the final assert can only pass on a value written by this sweep, not one
        // left by another test.
        SharepreferenceUtils.setSharedPreferencesToLong("lastCheckPushTime", 0);

        HookPushManager.clearExpiredMessages();

        Set<String> left = new HashSet<String>();
        for (PushInfo info : dao.queryAll()) {
            left.add(info.msgId);
        }
        assertFalse(left.contains("old"));
        assertTrue(left.contains("no-time"));
        assertTrue(left.contains("fresh"));
        assertTrue(SharepreferenceUtils.getSharedPreferencesToLong("lastCheckPushTime", 0) >= now);
    }

    private static PushInfo push(String id, String time) {
        PushInfo info = new PushInfo();
        info.msgId = id;
        info.pushTitle = id;
        info.pushContent = id;
        info.messageTime = time;
        return info;
    }
}
