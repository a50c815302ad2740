/*
 * Stores and shows incoming pushes, prunes old ones, and sets up the two push services.
 * toPushShowActivity drops a push that PushDao already knows. For a new push it shows a
 * notification, saves the push and, when asked, posts a red-point event. clearExpiredMessages runs
 * delOldPushByTime at most once every three days, based on a check time kept in shared
 * preferences. initPush and setPushAlias hand the same work to the Umeng manager and to
 * JPushHelper.
 */
package com.zalrezo.gundam.tools.push.manager;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.zalrezo.gundam.R;
import com.zalrezo.gundam.activity.GunDamMainActivity;
import com.zalrezo.gundam.application.BaseApplication;
import com.zalrezo.gundam.fengwo.ui.widget.PowerLevelingView;
import com.zalrezo.gundam.manager.ADManager;
import com.zalrezo.gundam.model.PushInfo;
import com.zalrezo.gundam.model.UmmPushResultInfo;
import com.zalrezo.gundam.tools.db.PushDao;
import com.zalrezo.gundam.tools.umeng.UMMpushManager;
import com.zalrezo.gundam.utils.NotificationUtil;
import com.zalrezo.gundam.utils.SharepreferenceUtils;

import de.greenrobot.event.EventBus;

import java.util.List;

public class HookPushManager {

    /**
     * Read when the class is first loaded, so BaseApplication.getInstance() must already return
     * the running application before any member of this class is touched.
     */
    public static final String NOTIFICATION_TITLE = BaseApplication.getInstance().getResources()
            .getString(R.string.app_my_name);

    /**
     * One DAO shared by all callers; the existence check and the save below use it under the class
     * lock.
     */
    private static PushDao pushDao = new PushDao();

    public static void toPushShowActivity(Context context, PushInfo pushInfo) {
        // Holding the class lock makes check-then-save atomic, so two threads that deliver the
        // same push show it only once.
        synchronized (HookPushManager.class) {
            // A duplicate push is ignored entirely: no notification, no save and no red-point
            // event.
            if (!pushDao.isExist(pushInfo)) {
                showNotification(context, pushInfo);
                pushDao.savePushInfo(pushInfo);
                Log.e("ShowRedPoint", "ShowRedPoint: " + pushInfo.ShowRedPoint);
                // Only the exact string "1" triggers the event; null or any other value leaves the
                // red point alone.
                if (TextUtils.equals(pushInfo.ShowRedPoint, "1")) {
                    EventBus.getDefault().post(new GunDamMainActivity.PushEvent(true));
                }
            }
        }
    }

    private static void showNotification(Context context, PushInfo pushInfo) {
        UmmPushResultInfo info = new UmmPushResultInfo();
        info.setPlayLights(true);
        info.setPlayVibrate(true);
        info.setPlaySound(true);

        // Lights, vibration and sound are always switched on here, whatever the push carries.
        NotificationUtil.setNotificationConfig(context, info);
        // 将广告隐藏掉，注意，仅仅是隐藏，未删除
        ADManager.getInstance().hiddenADPWinRight();
        ADManager.getInstance().hiddenADPWinBottom();
        // Tapping the notification opens the main activity with the view-class extra naming
        // PowerLevelingView.
        Intent intent = new Intent(context, GunDamMainActivity.class);
        intent.putExtra("main_view_class_key", PowerLevelingView.class.getName());
        NotificationUtil.showNotification(context, pushInfo.pushTitle, pushInfo.pushContent, NOTIFICATION_TITLE, intent);
    }

    public static void clearExpiredMessages() {
        Log.i("pushManager", "clearExpiredMessages");
        // The throttle applies only to this entry point; calling delOldPushByTime directly sweeps
        // at once.
        if (isCheckPushExpire()) {
            delOldPushByTime();
        }
    }

    public static void delOldPushByTime() {
        List<PushInfo> pushInfos = pushDao.queryAll();
        long messageTime = get3DaysAgoTime();
        for (PushInfo pushInfo : pushInfos) {
            // messageTime is read as seconds, to match the cutoff. A push without a usable time
            // is skipped, so it does not end the sweep.
            long oldTime;
            try {
                oldTime = Long.parseLong(pushInfo.messageTime);
            } catch (NumberFormatException e) {
                continue;
            }
            long subTime = oldTime - messageTime;
            // A push stamped exactly at the cutoff is deleted too. For example, now = 1,000,000
            // gives a cutoff of 740,800, so a push at 740,800 goes and one at 740,801 stays.
            if (subTime <= 0) {
                pushDao.deletePushInfo(pushInfo);
            }
        }
        // Stored in seconds, the same unit that isCheckPushExpire compares against, so the next
        // sweep is allowed three days after this one.
        SharepreferenceUtils.setSharedPreferencesToLong("lastCheckPushTime", System.currentTimeMillis() / 1000);
    }

    /**
     * 获取当前时间三天前的时间戳（秒）
     */
    private static long get3DaysAgoTime() {
        // 259200 is 3 × 86400 seconds.
        return System.currentTimeMillis() / 1000 - 259200;
    }

    /***
     * 是否需要校验本地推送过期消息 true 需要清理
     */
    public static boolean isCheckPushExpire() {
        // The default of 0 makes the first check on a fresh install always return true. After a
        // sweep at time T, this returns true again once now is at least T + 259200.
        long lastCheckPushTIme = SharepreferenceUtils.getSharedPreferencesToLong("lastCheckPushTime", 0);
        if (lastCheckPushTIme <= get3DaysAgoTime()) {
            return true;
        } else {
            return false;
        }
    }

    public static void initPush() {
        // 设置推送，目前使用友盟和极光两个推送
        UMMpushManager.getInstance().initPush();
        // JPush is set up through the application instance inside JPushHelper, not through a
        // context passed in here.
        JPushHelper.init();
    }

    /**
     * 设置别名，目前使用友盟和极光两个推送
     */
    public static void setPushAlias(long ucid) {
        // On the JPush side this resets its timeout-retry count and sends the alias from a
        // background thread.
        UMMpushManager.getInstance().setAlias(ucid);
        JPushHelper.setAlias(ucid);
    }

}
