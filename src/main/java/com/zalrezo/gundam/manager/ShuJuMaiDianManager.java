/*
 * Sends analytics reports as GET requests through ActivityHttpHelper.sendReport. Each request
 * carries a type code, the current UserID (0 when logged out) and URL-encoded values, appended to
 * API_GETDATABURY. The "uploadStatus" preference ties launches together: initHttpRequest reports
 * the value left by the previous run and then sets it to "start".
 */
package com.zalrezo.gundam.manager;

import android.content.Context;

import com.zalrezo.gundam.application.BaseApplication;
import com.zalrezo.gundam.model.request.SearchRequestInfo;
import com.zalrezo.gundam.utils.MyValues;
import com.zalrezo.gundam.utils.SharepreferenceUtils;
import com.zalrezo.gundam.utils.UpDateVersionUtil;
import com.zalrezo.gundam.utils.http.ActivityHttpHelper;
import com.zalrezo.gundam.utils.http.HttpConstants;

import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 数据埋点: app start and exit (RJQD), the search report (SSLS) and the previous session's end
 * status, sent to API_GETDATABURY.
 */
public class ShuJuMaiDianManager {

    /**
     * Type codes sent as the Type parameter.
     */
    public static final String TYPE_START_EXIT = "RJQD";
    public static final String TYPE_SEARCH = "SSLS";
    public static final String TYPE_SESSION = "SESSION";

    private static ShuJuMaiDianManager instance;

    public static synchronized ShuJuMaiDianManager getInstance() {
        if (instance == null) {
            instance = new ShuJuMaiDianManager();
        }
        return instance;
    }

    private ShuJuMaiDianManager() {
    }

    /**
     * Reports how the previous session ended ("end" after a normal exit), then marks this one as
     * started.
     */
    public void initHttpRequest(Context context) {
        // Read and reported before it is overwritten, so the value comes from the previous launch.
        // It is empty on a first run.
        String last = SharepreferenceUtils.getSharedPreferencesToString("uploadStatus", "");
        send(TYPE_SESSION, "Value=" + encode(last));
        SharepreferenceUtils.setSharedPreferencesToString("uploadStatus", "start");
    }

    /**
     * 软件启动 (1) or exit (0).
     */
    public void ShuJuMaiDian_RJQD(Context context, int type) {
        // The app's own version name, which is URL-encoded below.
        String version = UpDateVersionUtil.getPackageVersionName(BaseApplication.getInstance(),
                BaseApplication.getInstance().getPackageName());
        send(TYPE_START_EXIT, "Value=" + type + "&Version=" + encode(version));
    }

    /**
     * A search and whether it found anything (1) or not (0).
     */
    public void ShuJuMaiDian_SSLS(Context context, int result, SearchRequestInfo requestInfo, Date requestTime) {
        String search = "";
        try {
            if (requestInfo != null) {
                // toPrames output is appended as it is, after a leading '&'. If it throws, the
                // search fields are left out but the report is still sent.
                search = "&" + requestInfo.toPrames();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A null requestTime sends an empty Time value instead of failing.
        String time = requestTime == null ? "" :
                new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(requestTime);
        send(TYPE_SEARCH, "Value=" + result + "&Time=" + encode(time) + search);
    }

    private void send(String type, String params) {
        try {
            // Example: type RJQD, UserID 0 and params "Value=1&Version=v" give API_GETDATABURY +
            // "Type=RJQD&UserID=0&Value=1&Version=v". Any exception is printed and the report is
            // dropped.
            String url = HttpConstants.API_GETDATABURY + "Type=" + type + "&UserID="
                    + LoginManager.getInstance().getUid() + "&" + params;
            ActivityHttpHelper.sendReport(this, url, MyValues.getInstance().TIME_OUT);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Treats null as "" and returns "" if encoding fails, so callers can always concatenate the
     * result.
     */
    private static String encode(String s) {
        try {
            return URLEncoder.encode(s == null ? "" : s, "UTF-8");
        } catch (Exception e) {
            return "";
        }
    }
}
