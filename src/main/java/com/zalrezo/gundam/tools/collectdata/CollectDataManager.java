/*
 * Lazily created singleton that builds report URLs by appending parameters to a base API string
 * and hands them to ActivityHttpHelper. The sending paths catch and log their own errors rather
 * than passing them to the caller.
 */
package com.zalrezo.gundam.tools.collectdata;

import android.content.Context;
import android.content.pm.PackageInfo;

import com.zalrezo.gundam.application.BaseApplication;
import com.zalrezo.gundam.manager.LoginManager;
import com.zalrezo.gundam.tools.collectdata.bean.CollectReserveGameInfo;
import com.zalrezo.gundam.utils.MyValues;
import com.zalrezo.gundam.utils.http.ActivityHttpHelper;
import com.zalrezo.gundam.utils.http.HttpConstants;
import com.zalrezo.util.PackageUtil;

import java.net.URLEncoder;
import java.util.List;

/**
 * Data collection: the installed-app report (API_COLLECT_DATA) and the click and download counts
 * (API_GETDATACOLLECT). Replies are not used.
 */
public class CollectDataManager {

    private static CollectDataManager instance;

    public static synchronized CollectDataManager getInstance() {
        if (instance == null) {
            instance = new CollectDataManager();
        }
        return instance;
    }

    private CollectDataManager() {
    }

    /**
     * Reports the user-installed packages, comma separated.
     */
    public void requestPhoneInstallApp(Context context) {
        // The list is joined with commas. For example, apps a.b and c.d give "a.b,c.d", which
        // encode turns into "a.b%2Cc.d".
        try {
            List<PackageInfo> apps = PackageUtil.getUserApp(context);
            StringBuilder sb = new StringBuilder();
            if (apps != null) {
                for (PackageInfo app : apps) {
                    if (sb.length() > 0) {
                        sb.append(',');
                    }
                    sb.append(app.packageName);
                }
            }
            // UserID is appended directly after the base string, with no separator added here.
            send(HttpConstants.API_COLLECT_DATA + "UserID=" + LoginManager.getInstance().getUid()
                    + "&Code=" + CollectDataConstant.CODE_INSTALL_APP
                    + "&Apps=" + encode(sb.toString()));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Counts a download event (code from CollectDownloadInfo) for a game.
     */
    public void requestGetReservationGames(Context context, CollectReserveGameInfo info, String code) {
        // info must not be null: its fields are read before sendCount's try block.
        sendCount(code, info.appName, info.gameId);
    }

    /**
     * Counts a click on a hot activity notice.
     */
    public void requestClickHotActNote(Context context, String name, String id, String code) {
        sendCount(code, name, id);
    }

    private void sendCount(String code, String name, String id) {
        try {
            // Code, name and id are URL-encoded, while the uid is appended as returned.
            send(HttpConstants.API_GETDATACOLLECT + "UserID=" + LoginManager.getInstance().getUid()
                    + "&Code=" + encode(code) + "&Name=" + encode(name) + "&ID=" + encode(id));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static String encode(String s) throws Exception {
        // Null becomes an empty value, so a missing name is still sent as "Name=" with nothing
        // after it.
        return URLEncoder.encode(s == null ? "" : s, "UTF-8");
    }

    private void send(String url) throws Exception {
        // Passes this manager and the shared timeout from MyValues.
        ActivityHttpHelper.sendReport(this, url, MyValues.getInstance().TIME_OUT);
    }
}
