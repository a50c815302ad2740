/*
 * Static navigation helpers: most build an Intent for one screen, add its extras and pass it to
 * start, which picks the task flag from the kind of ctx. Pages that are only a URL go through
 * toWebPage, usually with HttpConstants.API_BASE_URL plus a moduleName query and a title read by
 * str from the application's resources. Several public methods are aliases that forward to another
 * one. toOutOfBrowser, toScriptService and toScriptFileComplete leave this path: they open an
 * outside app, start a service and send a broadcast.
 */
package com.zalrezo.gundam.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.google.gson.Gson;
import com.zalrezo.gundam.R;
import com.zalrezo.gundam.activity.GunDamMainActivity;
import com.zalrezo.gundam.activity.WebPageActivity;
import com.zalrezo.gundam.activity.login.LoginChangeActivity;
import com.zalrezo.gundam.activity.login.LoginForgetActivity;
import com.zalrezo.gundam.activity.login.LoginPhoneActivity;
import com.zalrezo.gundam.activity.login.LoginVerifiActivity;
import com.zalrezo.gundam.application.BaseApplication;
import com.zalrezo.gundam.fengwo.bean.ReservationInfo;
import com.zalrezo.gundam.fengwo.ui.activity.AssistantLibActivity;
import com.zalrezo.gundam.fengwo.ui.activity.CrackGamesActivity;
import com.zalrezo.gundam.fengwo.ui.activity.HotActActivity;
import com.zalrezo.gundam.fengwo.ui.activity.MyScriptActivity;
import com.zalrezo.gundam.fengwo.ui.activity.OneKeyHookActivity;
import com.zalrezo.gundam.fengwo.ui.activity.SearchActivity;
import com.zalrezo.gundam.fengwo.ui.activity.SpecialPageActivity;
import com.zalrezo.gundam.fengwo.ui.activity.SweepCodeActivity;
import com.zalrezo.gundam.fengwo.ui.activity.TopicResultActivity;
import com.zalrezo.gundam.fengwo.ui.activity.TwitterContentActivity;
import com.zalrezo.gundam.fengwo.ui.activity.TwitterListActivity;
import com.zalrezo.gundam.fengwo.ui.widget.PowerLevelingView;
import com.zalrezo.gundam.fengwoscript.bean.SZScriptInfo;
import com.zalrezo.gundam.manager.LoginManager;
import com.zalrezo.gundam.model.AdResultInfoItem;
import com.zalrezo.gundam.model.TopicInfo;
import com.zalrezo.gundam.model.TopicsInfo;
import com.zalrezo.gundam.model.TwitterInfo;
import com.zalrezo.gundam.model.UserInfo;
import com.zalrezo.gundam.model.request.LoginRegisterRequestInfo;
import com.zalrezo.gundam.service.ScriptService;
import com.zalrezo.gundam.tools.downloads.DownloadModel;
import com.zalrezo.gundam.tools.downloads.bean.ScriptDownloadInfo;
import com.zalrezo.gundam.utils.http.HttpConstants;
import com.zalrezo.gundam.wxapi.WXPayEntryActivity;

/**
 * Opens the app's screens. Pages that are only a URL share WebPageActivity (extras "url" and "title").
 */
public class IntentUtil {

    /** A screen to open once login has finished; GunDamMainActivity replays it when mLoginStatus is set. */
    public static Intent mLoginIntent;
    public static boolean mLoginStatus;

    /**
     * An Activity keeps the new screen in its own task; any other Context, such as the application
     * or a service, needs FLAG_ACTIVITY_NEW_TASK to start an activity, so the flag is added only
     * then.
     */
    private static void start(Context ctx, Intent intent) {
        if (!(ctx instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        ctx.startActivity(intent);
    }

    /**
     * Uses WebPageActivity's own key constants for both extras; url and title are passed as given,
     * with no null check or encoding.
     */
    private static void toWebPage(Context ctx, String url, String title) {
        Intent intent = new Intent(ctx, WebPageActivity.class);
        intent.putExtra(WebPageActivity.KEY_URL, url);
        intent.putExtra(WebPageActivity.KEY_TITLE, title);
        start(ctx, intent);
    }

    /**
     * Resolves through the application instance rather than ctx, so a title string comes out the
     * same whichever ctx is passed.
     */
    private static String str(int id) {
        return BaseApplication.getInstance().getString(id);
    }

    // ---------------------------------------------------------------- login

    public static void toLoginChangeActivity(Context ctx) {
        start(ctx, new Intent(ctx, LoginChangeActivity.class));
    }

    public static void toLoginPhoneActivity(Context ctx, int type) {
        Intent intent = new Intent(ctx, LoginPhoneActivity.class);
        intent.putExtra("login_phone_type_key", type);
        start(ctx, intent);
    }

    /** Register (1), forgot password (2) and bind (3) are LoginForgetActivity. */
    public static void toLoginRegisterActivity(Context ctx, int type) {
        Intent intent = new Intent(ctx, LoginForgetActivity.class);
        intent.putExtra("login_type_key", type);
        start(ctx, intent);
    }

    public static void toLoginVerifiActivity(Context ctx, int type, LoginRegisterRequestInfo info) {
        Intent intent = new Intent(ctx, LoginVerifiActivity.class);
        intent.putExtra("login_type_key", type);
        // Keyed by the class's full name; this putExtra overload compiles only because
        // LoginRegisterRequestInfo is Serializable or Parcelable.
        intent.putExtra(LoginRegisterRequestInfo.class.getName(), info);
        start(ctx, intent);
    }

    public static void toLoginRegisterWebActivity(Context ctx) {
        toWebPage(ctx, HttpConstants.API_BASE_URL + "/WebSite?moduleName=agreement", str(R.string.home_web_agreement_title));
    }

    public static void toHomeResutActivity(Context ctx, Class<?> cls) {
        Intent intent = new Intent(ctx, cls);
        // Without SINGLE_TOP, an instance of cls already in the task is brought forward by
        // finishing every screen above it, and in standard launch mode that instance is itself
        // recreated with this intent.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        start(ctx, intent);
    }

    // ---------------------------------------------------------------- main screen

    public static void toGunDamMainActivity(Context ctx, String viewClassName) {
        Intent intent = new Intent(ctx, GunDamMainActivity.class);
        intent.putExtra("main_view_class_key", viewClassName);
        // With SINGLE_TOP added, a GunDamMainActivity already in the task is kept: the screens
        // above it finish and it receives this intent through onNewIntent instead of being
        // recreated.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        start(ctx, intent);
    }

    /** The hook tab of the main screen, with the source type its web page reports. */
    public static void toPowerLevelingView(Context ctx, int sourceType) {
        Intent intent = new Intent(ctx, GunDamMainActivity.class);
        intent.putExtra("main_view_class_key", PowerLevelingView.class.getName());
        // Same flags and main_view_class_key as toGunDamMainActivity, with the view fixed to
        // PowerLevelingView and sourceType under that view's SOURCE_TYPE key.
        intent.putExtra(PowerLevelingView.SOURCE_TYPE, sourceType);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        start(ctx, intent);
    }

    public static void toOneKeyHookActivityByTaskPId(Context ctx, Object taskPId, int sourceType) {
        Intent intent = new Intent(ctx, OneKeyHookActivity.class);
        // taskPId may be any object; String.valueOf stores it as text, so e.g. 1024L becomes
        // "1024" and null becomes "null" rather than a missing extra.
        intent.putExtra("taskPId", String.valueOf(taskPId));
        intent.putExtra(OneKeyHookActivity.SOURCE_TYPE, sourceType);
        start(ctx, intent);
    }

    // ---------------------------------------------------------------- VIP

    public static void toVipHomeResultPayActivity(Context ctx, String title) {
        // Both VIP entry points forward to toPayPage; only the title they pass decides key_where.
        toPayPage(ctx, title);
    }

    public static void toVipPayActivity(Context ctx, String title) {
        toPayPage(ctx, title);
    }

    /** The pay page with its title; "key_where" 2 renews, 1 opens. */
    private static void toPayPage(Context ctx, String title) {
        Intent intent = new Intent(ctx, WXPayEntryActivity.class);
        intent.putExtra(WXPayEntryActivity.class.getSimpleName(), title);
        // title is compared with the two renewal strings from resources, e.g. a title equal to
        // str(R.string.renew_vip) gives 2, any other text gives 1, and a null title stops at the
        // null check and gives 1.
        intent.putExtra("key_where", title != null && (title.equals(str(R.string.renew_vip))
                || title.equals(str(R.string.vip_pay_renew_title))) ? 2 : 1);
        start(ctx, intent);
    }

    public static void toVipInsureScheduleActivity(Context ctx) {
        // VIP_INSURE_SCHEDULE is joined straight to "UserID=", so that constant supplies its own ?
        // or & separator; the uid is read at call time.
        toWebPage(ctx, HttpConstants.VIP_INSURE_SCHEDULE + "UserID=" + LoginManager.getInstance().getUid(),
                str(R.string.home_web_insure_schedule_title));
    }

    public static void toAccountInsureActivity(Context ctx) {
        // Here the separator & is written inline after the moduleName parameter, e.g.
        // .../WebSite?moduleName=accountinsure&UserID= followed by the uid.
        toWebPage(ctx, HttpConstants.API_BASE_URL + "/WebSite?moduleName=accountinsure&UserID="
                + LoginManager.getInstance().getUid(), str(R.string.home_web_account_insure_title));
    }

    // ---------------------------------------------------------------- home

    public static void toSearchActivity(Context ctx) {
        start(ctx, new Intent(ctx, SearchActivity.class));
    }

    public static void toSweepCodeActivity(Context ctx) {
        start(ctx, new Intent(ctx, SweepCodeActivity.class));
    }

    public static void toAssistantLibActivity(Context ctx) {
        start(ctx, new Intent(ctx, AssistantLibActivity.class));
    }

    public static void toChooseGame(Context ctx) {
        // Same as toAssistantLibActivity; this form sends no "title" extra, unlike the overload
        // below.
        toAssistantLibActivity(ctx);
    }

    public static void toChooseGame(Context ctx, String title) {
        Intent intent = new Intent(ctx, AssistantLibActivity.class);
        intent.putExtra("title", title);
        start(ctx, intent);
    }

    public static void toHotActActivity(Context ctx, boolean newTask) {
        Intent intent = new Intent(ctx, HotActActivity.class);
        // newTask forces FLAG_ACTIVITY_NEW_TASK even from an Activity; from a non-Activity ctx
        // start adds it anyway, so false there still gives a new task.
        if (newTask) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        start(ctx, intent);
    }

    public static void toCrackGamesActivity(Context ctx) {
        start(ctx, new Intent(ctx, CrackGamesActivity.class));
    }

    public static void toMyScriptActivity(Context ctx, int index) {
        Intent intent = new Intent(ctx, MyScriptActivity.class);
        intent.putExtra("key_index", index);
        start(ctx, intent);
    }

    public static void toHelpCenterActivity(Context ctx) {
        toWebPage(ctx, HttpConstants.API_BASE_URL + "/WebSite?moduleName=helpcenter", str(R.string.fw_index_faq));
    }

    /** The reservation's own page (OpenUrl). */
    public static void toOrderLinkActivity(Context ctx, ReservationInfo info) {
        // info is used without a null check; GameName becomes the page title and OpenUrl is opened
        // as stored.
        toWebPage(ctx, info.OpenUrl, info.GameName);
    }

    /** A topic's page: its scripts (API_GETSCRIPTSBYTOPIC). */
    public static void toSearchForTopicResultActivity(Context ctx, long topicID, int fromWhere) {
        Intent intent = new Intent(ctx, TopicResultActivity.class);
        // topicID is put as a long extra, so it must be read back with a long getter to be found.
        intent.putExtra(TopicResultActivity.KEY_TOPIC_ID, topicID);
        intent.putExtra(TopicResultActivity.KEY_FROM_WHERE, fromWhere);
        start(ctx, intent);
    }

    /** A special (ST) page (API_GETSTDETAIL_V7). */
    public static void toStidPage(Context ctx, long stid, int fromWhere) {
        Intent intent = new Intent(ctx, SpecialPageActivity.class);
        intent.putExtra(SpecialPageActivity.KEY_STID, stid);
        intent.putExtra(SpecialPageActivity.KEY_FROM_WHERE, fromWhere);
        start(ctx, intent);
    }

    /** An activity topic: its H5 page. */
    public static void toActTopic(TopicsInfo info, Context ctx, int fromWhere) {
        toWebPage(ctx, info.getUrl(), info.getSTitle());
    }

    /** The WeChat red-packet activity page. */
    public static void toActivity(Context ctx, int fromWhere) {
        // fromWhere becomes the source parameter, e.g. 3 gives
        // .../WebSite?moduleName=redpackage&source=3.
        toWebPage(ctx, HttpConstants.API_BASE_URL + "/WebSite?moduleName=redpackage&source=" + fromWhere,
                str(R.string.home_web_red_packet_title));
    }

    /** An ad's page inside the app. */
    public static void toTemporary(Context ctx, AdResultInfoItem item, int fromWhere) {
        toWebPage(ctx, item.getAdUrl(), item.getAdName());
    }

    public static void toOutOfBrowser(Context ctx, String url) {
        // Lets any app that handles ACTION_VIEW open the url outside this app; NEW_TASK is added
        // whatever ctx is, and startActivity throws ActivityNotFoundException when no app can
        // handle the Uri.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        ctx.startActivity(intent);
    }

    public static void toOutOfBrowser1(Context ctx, String url) {
        toOutOfBrowser(ctx, url);
    }

    // ---------------------------------------------------------------- posts

    public static void toTwitterContentActivity(Context ctx, long twitterID, int showType, boolean isComment) {
        Intent intent = new Intent(ctx, TwitterContentActivity.class);
        intent.putExtra("twitter_id", twitterID);
        intent.putExtra("show_type", showType);
        intent.putExtra("is_comment", isComment);
        start(ctx, intent);
    }

    public static void toTwitterListActivity(Context ctx, UserInfo userInfo) {
        Intent intent = new Intent(ctx, TwitterListActivity.class);
        intent.putExtra("user_info", userInfo);
        start(ctx, intent);
    }

    public static void toTwitterListActivity(Context ctx, TwitterInfo info) {
        // Builds a UserInfo from the post's author ID, nickname and avatar path, so both overloads
        // open the list screen with the same "user_info" extra.
        toTwitterListActivity(ctx, new UserInfo(info.getUserID(), info.getNickName(), info.getHeadImgPath()));
    }

    // ---------------------------------------------------------------- scripts

    public static void toScriptService(Context ctx, Class<?> fromClass, TopicInfo info, SZScriptInfo sz, int where, int type) {
        // Starts ScriptService rather than an activity, so start and its task flag are not
        // involved.
        Intent intent = new Intent(ctx, ScriptService.class);
        // fromClass must be non-null; its full name is sent as a string, not the Class object.
        intent.putExtra("from_class", fromClass.getName());
        if (info != null) {
            // TopicInfo travels as Gson JSON text while SZScriptInfo is put as an object; a null
            // info or sz leaves that extra out entirely.
            intent.putExtra("topic_info", new Gson().toJson(info));
        }
        if (sz != null) {
            intent.putExtra("script_info", sz);
        }
        intent.putExtra("key_where", where);
        intent.putExtra("key_type", type);
        ctx.startService(intent);
    }

    /** The script zip is downloaded and unpacked: the script service runs it. */
    public static void toScriptFileComplete(ScriptDownloadInfo info) {
        // A broadcast for DownloadModel's action, not addressed to one class: every receiver
        // registered for it gets script_url.
        Intent intent = new Intent(DownloadModel.ACTION_SCRIPT_FILE_COMPLETE);
        intent.putExtra("script_url", info.getUrl());
        BaseApplication.getInstance().sendBroadcast(intent);
    }
}
