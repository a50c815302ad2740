/*
 * Runs the app's main screen: a FrameLayout stacking three tab views (index list, VIP,
 * power-leveling), a bottom tab bar, and a left drawer whose content is a LeftMenuFragment.
 * onCreate starts the push service, the version check, background reporting and ad list loading,
 * while the initView, initListener and initData overrides find the views, attach click handling
 * and build the HTTP helper. Every tab switch goes through changeShowViewAndTab, which sets
 * whatPage and the static nowPage; the ad callbacks compare nowPage before showing bottom or right
 * popups. Lifecycle methods register and unregister the custom receivers, and EventBus events
 * change the hook tab's red-dot icon or open the power-leveling tab.
 */
package com.zalrezo.gundam.activity;

import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.DrawerLayout;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.zalrezo.gundam.R;
import com.zalrezo.gundam.application.BaseApplication;
import com.zalrezo.gundam.enums.AdTypeEnum;
import com.zalrezo.gundam.fengwo.ui.fragment.LeftMenuFragment;
import com.zalrezo.gundam.fengwo.ui.widget.HookPopGuide;
import com.zalrezo.gundam.fengwo.ui.widget.HookPopToast;
import com.zalrezo.gundam.fengwo.ui.widget.PowerLevelingView;
import com.zalrezo.gundam.inf.SmoothToIndexCallBack;
import com.zalrezo.gundam.loadstate.BaseLocalActionbarActivity;
import com.zalrezo.gundam.loadstate.HomeListener;
import com.zalrezo.gundam.manager.ADManager;
import com.zalrezo.gundam.manager.LoginManager;
import com.zalrezo.gundam.manager.ShuJuMaiDianManager;
import com.zalrezo.gundam.model.DownloadApkInfo;
import com.zalrezo.gundam.model.ResultWrapper;
import com.zalrezo.gundam.model.UpdateInfo;
import com.zalrezo.gundam.model.request.HomeRequestInfo;
import com.zalrezo.gundam.service.PushServices;
import com.zalrezo.gundam.tools.collectdata.CollectDataManager;
import com.zalrezo.gundam.tools.event.UpdateHookEvent;
import com.zalrezo.gundam.tools.push.manager.HookPushManager;
import com.zalrezo.gundam.tools.umeng.UMManager;
import com.zalrezo.gundam.utils.CLog;
import com.zalrezo.gundam.utils.HookUtil;
import com.zalrezo.gundam.utils.IntentUtil;
import com.zalrezo.gundam.utils.MyValues;
import com.zalrezo.gundam.utils.SharepreferenceUtils;
import com.zalrezo.gundam.utils.UpDateVersionUtil;
import com.zalrezo.gundam.utils.http.ActivityHttpHelper;
import com.zalrezo.gundam.utils.http.HttpUtil;
import com.zalrezo.gundam.version.VersionManager;
import com.zalrezo.gundam.view.DialogFatory;
import com.zalrezo.gundam.view.dialog.IndexADpopwinInBottom;
import com.zalrezo.gundam.view.dialog.IndexADpopwinInRight;
import com.zalrezo.gundam.view.index.IndexListView;
import com.zalrezo.gundam.view.user.BadgeView;
import com.zalrezo.gundam.view.vip.VipView;
import com.zalrezo.mobileanjian.ipc.MqAgent;
import com.zalrezo.util.ScreenUtil;
import com.zalrezo.util.ToastUtil;
import com.beltato.core.basecontent.http.inf.IAnalysisJson;
import com.beltato.core.basecontent.http.inf.IUIDataListener;
import com.beltato.core.basecontent.receiver.BroadcastReceiver;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 主界面 首页
 */
public class GunDamMainActivity extends BaseLocalActionbarActivity implements View.OnClickListener {

    /**
     * Static flag set true in the home-pressed callback; nothing in this class resets it.
     */
    public static boolean isCheckHome = false;
    /**
     * When true, onResume hides the myRightUpNum badge.
     */
    public static boolean isNewVersion = false;
    /**
     * Set true on every window focus change, whether focus is gained or lost.
     */
    public static boolean isNewVersion2 = false;
    public static String VersionCode = "0";
    /**
     * Page code of the visible tab: 1 for index, 3 for VIP, 4 for power-leveling. showAd and the
     * ad callbacks compare against it so a popup only appears on the page it was requested for.
     */
    public static int nowPage = 1;
    private FrameLayout mainFraly;
    private TextView indexTx;
    private RelativeLayout myTx;
    private RelativeLayout vipTx;
    private RelativeLayout gameTx;
    private TextView findTx;
    private List<View> tabs;
    private DrawerLayout mDrawerLayout;
    private DrawerLayout.DrawerListener mListener;
    private RelativeLayout mRlayBottom;
    /**
     * Finishes this activity when the broadcast carries int extra "mark01" equal to 111; any other
     * value is ignored. Registered in onStart, unregistered in onDestroy.
     */
    BroadcastReceiver exitUserReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getIntExtra("mark01", 0) == 111) {
                GunDamMainActivity.this.finish();
            }
        }
    };
    private BadgeView myRightUpNum;
    /**
     * Start of the current exit window in milliseconds; 0 means back has not been pressed yet.
     */
    private long clickBackTime = 0;
    /**
     * Time of the first tap in the current double-tap window on the index tab; 0 means no tap yet.
     */
    private long clickOneTime = 0;
    private List<View> views;
    /**
     * Index into views and tabs of the selected tab, also used to pick the home-key modelID. Saved
     * in onSaveInstanceState and restored in onCreate.
     */
    private int whatPage;
    private static final String INDEX_KEY = "index_key";
    private BaseApplication application;
    private ActivityHttpHelper mActivityHttpHelper;
    /**
     * Indexed by whatPage, so a home press while the VIP tab (index 1) is selected sends 1003.
     */
    private int[] modelID = new int[]{1001, 1003, 1002, 1004};
    /**
     * Rebuilt on each showAd call; the previous instance's pending message is removed first so
     * only the latest request can fire.
     */
    private Handler outTomeShowAdHandler;
    private HomeListener homeListener;
    /**
     * Listens for ACTION_CLOSE_SYSTEM_DIALOGS, where reason "homekey" marks a short home press. It
     * sends one request and then unregisters itself, so it reports at most once per onStart
     * registration.
     */
    BroadcastReceiver mHomeKeyEventReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {

            String reason = intent.getStringExtra("reason");

            // 短按Home键
            if (TextUtils.equals(reason, "homekey")) {
                HomeRequest(modelID[whatPage]);
                mHomeKeyEventReceiver.unregisterReceiver();
            }
        }
    };
    private UpdateInfo upDataInfo;
    /**
     * Two taps on the index tab within this many milliseconds count as a double tap.
     */
    private static final long DOUBLE_TIME_INTERVAL = 700;
    /**
     * 点击退出的间隔
     */
    private static final long EXIT_APP_TIME_INTERVAL = 3000;
    private HookPopToast hookPopToast;
    private HookPopGuide hookPopGuide;
    /**
     * Static because the static setShowPushRedPoint updates it.
     */
    private static TextView hookBtn;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered so the onEventMainThread methods receive PushEvent and UpdateHookInfoEvent;
        // onDestroy unregisters it.
        EventBus.getDefault().register(this);
        // Restores the selected tab index after the activity is recreated.
        if (savedInstanceState != null) {
            whatPage = savedInstanceState.getInt(INDEX_KEY);
        }
        ADManager.getInstance().getAdList();
        /***在service中start推送服务***/
        Intent pushService = new Intent(getApplicationContext(),
                PushServices.class);
        startService(pushService);
        setContentView(R.layout.main_activity);
        application = (BaseApplication) getApplication();

        /***监听home键***/
        homeListener = new HomeListener(getApplicationContext());
        // A home press records isCheckHome and hides the bottom ad popup; a long press is only
        // logged.
        homeListener.setOnHomePressedListener(new HomeListener.OnHomePressedListener() {

            @Override
            public void onHomePressed() {
                isCheckHome = true;
                ADManager.getInstance().hiddenADPWinBottom();
            }

            @Override
            public void onHomeLongPressed() {
                CLog.sysout("长安home键");
            }
        });
        // Installs the index ad refresh listener before any tab has been chosen.
        setIndexAdListener();
        // Registered here and again in onStart; onPause unregisters it.
        installReceiver.registerReceiver(GunDamMainActivity.this,
                new IntentFilter(MyValues.getInstance().INSTALL_APP_RESULT));
        /**
         * 上报手机APP数据
         */
        initDataBackground();
        //检测版本更新
        VersionManager.getInstance(this).checkUpdate(true, true);
        //左边侧滑
        initSlidingMenu();
        HookPushManager.clearExpiredMessages(); // 作废过期的消息
        // The toast is posted 1500 ms later to popupHandler message 0, and its version is recorded
        // immediately, before it appears. While HookUtil.showHookPopToast is true, showAd and
        // setIndexAdListener return early.
        if (HookUtil.showHookPopToast()) { // 判断是否需要显示HookPopToast
            popupHandler.sendEmptyMessageDelayed(0, 1500); // 延迟1500msec, 显示HookPopToast
            HookUtil.setHookPopToastVersion(); // 设置版本号
        }
    }

    /**
     * 上报手机APP数据
     */
    public void initDataBackground() {
        // Runs the two manager calls on a new thread so they stay off the main thread. The catch
        // only covers creating and starting the thread, not errors thrown inside run.
        try {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    CollectDataManager.getInstance().requestPhoneInstallApp(GunDamMainActivity.this);
                    ShuJuMaiDianManager.getInstance().initHttpRequest(GunDamMainActivity.this);
                }
            }).start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 初始化左边侧滑
     */
    private void initSlidingMenu() {
        // Puts a fresh LeftMenuFragment into leftmenu_frameLayout through the framework
        // FragmentManager, replacing whatever was there.
        LeftMenuFragment mMenuFragment = new LeftMenuFragment();
        FragmentManager fm = getFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        ft.replace(R.id.leftmenu_frameLayout, mMenuFragment);
        ft.commit();
    }


    /**
     * 关闭侧滑菜单
     */
    public void closeSlidingMenu() {
        // Does nothing when the drawer has not been found yet or the left drawer is closed.
        if (mDrawerLayout != null && mDrawerLayout.isDrawerOpen(Gravity.LEFT)) {
            mDrawerLayout.closeDrawers();
        }
    }

    /**
     * Keeps the listener so onDestroy can remove it. The call is ignored if initView has not yet
     * set mDrawerLayout.
     */
    public void setSlidingMenuOpenListener(DrawerLayout.DrawerListener mListener) {
        if (mDrawerLayout != null) {
            this.mListener = mListener;
            this.mDrawerLayout.addDrawerListener(mListener);
        }

    }


    /**
     * Builds query parameters from the logged-in user's id and name plus the model id, appends
     * them to the base URL and sends a GET with the shared timeout. The response goes to the
     * listener built in initData, so initData must have run first. Errors from building or sending
     * are printed and swallowed.
     */
    private void HomeRequest(int modelID) {
        HomeRequestInfo homeRequestInfo = new HomeRequestInfo();
        homeRequestInfo.setUserID(LoginManager.getInstance().getUid());
        homeRequestInfo.setUserName(LoginManager.getInstance().getUserName());
        homeRequestInfo.setModelID(modelID);
        try {
            String prames = homeRequestInfo.toPrames();
            String baseUrl = "http://app.service-host.example/api/CloseSys?";
            String url = baseUrl + prames;
            mActivityHttpHelper
                    .sendGetRequest(GunDamMainActivity.this, url,
                            MyValues.getInstance().TIME_OUT);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * views and tabs are parallel lists: position 0 is index, 1 is VIP, 2 is power-leveling. All
     * three views are added to mainFraly and hidden, and changeShowViewAndTab later shows exactly
     * one of them.
     */
    private void initViewAndTab() {
        views = new ArrayList<View>();
        tabs = new ArrayList<View>();

        views.add(new IndexListView(GunDamMainActivity.this));
        views.add(new VipView(GunDamMainActivity.this));
        views.add(new PowerLevelingView(GunDamMainActivity.this));
        tabs.add(indexTx);
        tabs.add(vipTx);
        tabs.add(gameTx);
        mainFraly.addView(views.get(0));
        mainFraly.addView(views.get(1));
        mainFraly.addView(views.get(2));
        for (View view : views) {
            view.setVisibility(View.GONE);
        }
    }

    /**
     * Relies on initView having found these three views; only these tabs get this click listener.
     */
    @Override
    public void initListener() {
        indexTx.setOnClickListener(this);
        vipTx.setOnClickListener(this);
        gameTx.setOnClickListener(this);

    }

    @Override
    public void initView() {
        // Other methods null-check mDrawerLayout because they can run before this assignment.
        mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        mainFraly = (FrameLayout) findViewById(R.id.main_ly);
        indexTx = (TextView) findViewById(R.id.index_tx);
        myTx = (RelativeLayout) findViewById(R.id.my_rl);
        vipTx = (RelativeLayout) findViewById(R.id.vip_rl); // 首页 -> vip
        gameTx = (RelativeLayout) findViewById(R.id.game_rl); // 首页 -> 一键日常
        hookBtn = (TextView) findViewById(R.id.game_tv);
        mRlayBottom = (RelativeLayout) findViewById(R.id.foot_rly);

        // Badge drawn on my_tv with height 25, text size 8 and margins 75 and 6.
        myRightUpNum = new BadgeView(this, findViewById(R.id.my_tv));
        myRightUpNum.setHeight(25);
        myRightUpNum.setTextSize(8);
        myRightUpNum.setBadgeMargin(75, 6);
        initViewAndTab();

        // Restores the last red-dot state from preferences; it only takes effect for a logged-in
        // user.
        boolean pushRedPointHasShow = SharepreferenceUtils.getSharedPreferencesToBoolean("pushRedPointHasShow", false);
        setShowPushRedPoint(pushRedPointHasShow);

    }

    /**
     * 透明状态栏
     */
    @Override
    public void initActionBar() {
        // Translucent status bar only on API 19 and above; the flag is ORed into the existing
        // window flags so the others are kept.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
            layoutParams.flags = (WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | layoutParams.flags);
        }
    }

    @Override
    public void onBackPressed() {
        exit();
    }

    /**
     * The first press records the time and shows the exit hint. A second press within 3000 ms
     * exits, and a later press starts a new window. Example: presses at 0 and 2500 ms exit (2500 ≤
     * 3000); presses at 0 and 4000 ms restart the window at 4000 and show the hint again. The exit
     * steps finish with onKillProcess after the report, the saved uploadStatus "end" and stopping
     * the root IPC.
     */
    private void exit() {
        if (clickBackTime == 0) {
            clickBackTime = System.currentTimeMillis();
            ToastUtil.showToast(GunDamMainActivity.this, getResources().getString(R.string.common_message_exit_app));
        } else {
            long newClickTime = System.currentTimeMillis();
            long timeInterval = newClickTime - clickBackTime;
            // 超过退出间隔，则无法正常退出
            if (timeInterval > EXIT_APP_TIME_INTERVAL) {
                clickBackTime = newClickTime;
                ToastUtil.showToast(GunDamMainActivity.this, getResources().getString(R.string.common_message_exit_app));

            } else {
                BaseApplication.getInstance().currentIsTempRoot = true;
                ShuJuMaiDianManager.getInstance().ShuJuMaiDian_RJQD(GunDamMainActivity.this, 0);
                SharepreferenceUtils.setSharedPreferencesToString("uploadStatus", "end");
                MqAgent.getInstance().stopRootIpc(this);
                BaseApplication.getInstance().onKillProcess();
            }
        }
    }


    /**
     * The parameter shadows the field, so the view scrolled is the one at the passed index, and it
     * must implement SmoothToIndexCallBack. clickOneTime is not reset after a scroll. Example:
     * taps at 0 and 500 ms scroll; a tap at 1200 ms is past 700, so the window restarts at 1200.
     */
    private void doubleClick(int whatPage) {
        if (clickOneTime == 0) {
            clickOneTime = System.currentTimeMillis();
        } else {

            long newClickTime = System.currentTimeMillis();
            long timeInterval = newClickTime - clickOneTime;
            // 超过双击间隔，则无法正常回到顶部
            if (timeInterval > DOUBLE_TIME_INTERVAL) {
                clickOneTime = newClickTime;
            } else {
                SmoothToIndexCallBack tabView = (SmoothToIndexCallBack) views.get(whatPage);
                tabView.smoothScrollToIndex();
            }
        }
    }


    @Override
    public void onClick(View v) {

        // For collect_tx and my_rl, a logged-out user is sent to login and the second switch is
        // skipped.
        switch (v.getId()) {
            case R.id.collect_tx://首页 -> 发现
            case R.id.my_rl://底部 -> 我
                if (!LoginManager.getInstance().isLogin()) {
                    IntentUtil.toLoginChangeActivity(this);
                    return;
                }
                break;
        }

        switch (v.getId()) {

            // Unlocks the drawer, re-installs the ad listener, schedules page-1 ads and checks for
            // a double tap on view 0 before showing the index view.
            case R.id.index_tx:
                openTouch();
                setIndexAdListener();
                showAd(1);
                doubleClick(0);
                changeShowViewAndTab(IndexListView.class.getName());
                break;

            // Drops the index ad listener and locks the drawer closed before switching to VIP.
            case R.id.vip_rl:
                //vip专享
                removeIndexAdListener();
                closeTouch();
                SkipToMainAcitivityTab4View();

                break;

            /************************** 一键日常 ************************************/
            case R.id.game_rl:
                // If HookUtil says the guide is due, it is shown, its version is recorded, and
                // closing it posts HookEvent(1). Navigation happens either way.
                if (HookUtil.showHookPopGuide()) {
                    hookPopGuide = new HookPopGuide(this);
                    hookPopGuide.show();
                    hookPopGuide.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            EventBus.getDefault().post(new PowerLevelingView.HookEvent(1));
                        }
                    });
                    HookUtil.setHookPopGuideVersion();
                }
                toPowerLevelingView(PowerLevelingView.TYPE_SOURCE_HOME);
                break;
            default:
                break;
        }

    }

    /**
     * Schedules ads with page code 3, drops the index ad listener, then hands navigation to
     * IntentUtil with the given source type.
     */
    public void toPowerLevelingView(int sourceType) {
        showAd(3);
        removeIndexAdListener();
        IntentUtil.toPowerLevelingView(this, sourceType);
    }

    /**
     * Returns early while the hook pop toast is due or when haveFengWoDefaultVersion is true.
     * Otherwise it sets nowPage, hides both popups and replaces the handler. After 1500 ms the new
     * handler shows the right float and the bottom popup only if nowPage is still 1, so for any
     * other page the call just hides the popups. Example: tapping VIP one second after index calls
     * showAd(3), which cancels the pending page-1 message.
     */
    private void showAd(int page) {
        if (HookUtil.showHookPopToast()) return;
        if (!UpDateVersionUtil.haveFengWoDefaultVersion(this)) {
            nowPage = page;
            ADManager.getInstance().hiddenADPWinRight();
            ADManager.getInstance().hiddenADPWinBottom();
            if (outTomeShowAdHandler != null) outTomeShowAdHandler.removeMessages(1);
            outTomeShowAdHandler = new Handler() {

                @Override
                public void handleMessage(Message msg) {
                    switch (msg.what) {
                        case 1:

                            if (nowPage == 1) {
                                ADManager.getInstance().init(AdTypeEnum.getIntValue("首页"), AdTypeEnum.getIntValue("浮层"));
                                ADManager.getInstance().showADPWinRight(mainFraly, GunDamMainActivity.this);
                                ADManager.getInstance().init(AdTypeEnum.getIntValue("首页"), AdTypeEnum.getIntValue("弹窗"));
                                ADManager.getInstance().showADPWinBottom(mainFraly, GunDamMainActivity.this);
                            }
                            break;

                        default:
                            break;
                    }
                    super.handleMessage(msg);
                }
            };
            if (outTomeShowAdHandler.hasMessages(1)) {
                outTomeShowAdHandler.removeMessages(1);
            }
            outTomeShowAdHandler.sendEmptyMessageDelayed(1, 1500);
        }
    }

    /**
     * Matches views by class name. It deselects every tab, then selects the match and sets
     * whatPage. A name with no match hides all views and leaves no tab selected. Example:
     * VipView's name matches index 1, giving whatPage 1 and nowPage 3, and loadData runs.
     */
    public void changeShowViewAndTab(String className) {
        for (int i = 0; i < views.size(); i++) {
            tabs.get(i).setSelected(false);
            View view = views.get(i);
            if (view.getClass().getName().equals(className)) {
                whatPage = i;
                tabs.get(i).setSelected(true);
                // An index or VIP view that is already visible keeps its state untouched, while
                // PowerLevelingView always falls through and reloads its URL.
                if (view.getVisibility() == View.VISIBLE && !className.equals(PowerLevelingView.class.getName())) {

                } else {
                    view.setVisibility(View.VISIBLE);
                    mainFraly.bringChildToFront(view);
                    if (IndexListView.class.getName().equals(className)) {
                        openTouch();
                        UMManager.getInstance().onEvent(this, "首页");
                        nowPage = 1;
                        if (LoginManager.getInstance().isLogin()) {
                            IndexListView iv = (IndexListView) view;
                            iv.setTitle();
                        }

                    } else if (VipView.class.getName().equals(className)) {
                        closeTouch();
                        UMManager.getInstance().onEvent(this, "VIP专享");
                        nowPage = 3;
                        VipView vipView = (VipView) view;
                        vipView.loadData();
                    } else if (PowerLevelingView.class.getName().equals(className)) {
                        UMManager.getInstance().onEvent(this, "一键日常");
                        closeTouch();
                        nowPage = 4;
                        PowerLevelingView iv = (PowerLevelingView) view;
                        iv.loadWebUrl();

                        // The event reaches onEventMainThread, which stores false and restores the
                        // plain hook icon.
                        EventBus.getDefault().post(new PushEvent(false)); // 取消红点
                    }
                }
            } else {
                view.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected void onStart() {
        // Receivers are registered before super.onStart.
        installReceiver.registerReceiver(GunDamMainActivity.this,
                new IntentFilter(MyValues.getInstance().INSTALL_APP_RESULT));
        mHomeKeyEventReceiver.registerReceiver(GunDamMainActivity.this, new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
        exitUserReceiver.registerReceiver(GunDamMainActivity.this,
                new IntentFilter(MyValues.getInstance().INDEX_EXIT_USER_RECEIVER));
        // A "main_view_class_key" extra selects the tab. Passing an empty Intent to onNewIntent
        // then replaces the activity intent, so the extra is consumed and does not reselect on the
        // next onStart.
        String ivClassName = getIntent().getStringExtra("main_view_class_key");
        if (ivClassName != null) {
            changeShowViewAndTab(ivClassName);
        }
        onNewIntent(new Intent());
        /************* 刷新VIP支付状态 *************/
        Intent vipIntent = new Intent(MyValues.getInstance().VIP_PAY_RESULT_RECEIVIER);
        BaseApplication.getInstance().sendBroadcast(vipIntent);
        super.onStart();
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
        // Together with the onStart registration, this limits install results to the span between
        // start and pause.
        if (installReceiver != null)
            installReceiver.unregisterReceiver();
    }

    @Override
    protected void onStop() {
        // Home presses are only observed while the activity is started.
        mHomeKeyEventReceiver.unregisterReceiver();
        super.onStop();
    }

    @Override
    public void initData() {
        // Responses are parsed through HttpUtil.dataSwitch. On success the result is cast to
        // ResultWrapper and its code is read without further action; a failing cast or null code
        // is caught and printed. Network errors are only printed.
        mActivityHttpHelper = new ActivityHttpHelper(new IUIDataListener() {
            @Override
            public void uiDataSuccess(Object obj) {
                try {

                    ResultWrapper<?> resultWrapper = (ResultWrapper<?>) obj;
                    if (null != resultWrapper) {
                        resultWrapper.getCode().intValue();
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void uiDataError(VolleyError error) {
                error.printStackTrace();
            }
        }, new IAnalysisJson() {
            @Override
            public Object getData(String resultDesc) {
                return HttpUtil.dataSwitch(resultDesc);
            }
        });
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        String main_view_class_key = getIntent().getStringExtra("main_view_class_key");
        if (main_view_class_key != null) {
            changeShowViewAndTab(main_view_class_key);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            // Hides the badge when isNewVersion is true, then reinitialises and shows the bottom
            // popup and the right float for the current nowPage.
            if (isNewVersion) {
                if (myRightUpNum != null)
                    myRightUpNum.hide();
            }
            ADManager.getInstance().init(nowPage, AdTypeEnum.getIntValue(getString(R.string.popup)));
            ADManager.getInstance().showADPWinBottom(mainFraly, this);
            ADManager.getInstance().init(nowPage, AdTypeEnum.getIntValue(getString(R.string.floating_layer)));
            ADManager.getInstance().showADPWinRight(mainFraly, this);
            MobclickAgent.onResume(this);
            // A stored login intent is started only when mLoginStatus is also true. Both values
            // are cleared either way, so it launches at most once.
            if (IntentUtil.mLoginIntent != null && IntentUtil.mLoginStatus) {
                startActivity(IntentUtil.mLoginIntent);
                IntentUtil.mLoginStatus = false;
                IntentUtil.mLoginIntent = null;
            } else {
                IntentUtil.mLoginIntent = null;
                IntentUtil.mLoginStatus = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure in the resume steps is printed and logged instead of propagating.
            CLog.e("SHADOW_ZENG", "onResume():" + e.toString());
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        isNewVersion2 = true;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(INDEX_KEY, whatPage);
    }

    @Override
    protected void onDestroy() {
        // Cleanup: drawer listener, home watcher, receivers, EventBus, ad listener, pending toast
        // message and the toast, version manager resources, then super.onDestroy.
        if (mDrawerLayout != null || mListener != null) {
            mDrawerLayout.removeDrawerListener(mListener);
        }
        if (homeListener != null) {
            homeListener.stopWatch();
        }
        // 退出时反注册登录状态的广播
        exitUserReceiver.unregisterReceiver();
        if (installReceiver != null)
            installReceiver.unregisterReceiver();
        EventBus.getDefault().unregister(this);
        removeIndexAdListener();
        // Removing message 0 stops a delayed toast from being built after the activity is
        // destroyed.
        popupHandler.removeMessages(0);
        if (hookPopToast != null) hookPopToast.dismiss();
        //释放版本更新的资源
        VersionManager.getInstance(this).onDestory();
        super.onDestroy();

    }

    /**
     * 首页刷新广告监听
     */
    private void setIndexAdListener() {
        // Returns early while the hook pop toast is due. A listener is installed only if none is
        // registered, so repeated index taps keep the existing one.
        if (HookUtil.showHookPopToast()) return;
        try {
            if (ADManager.getInstance().getAdRefreshSuccess() == null) {
                CLog.sysout("注册首页广告监听");
                ADManager.getInstance().setAdRefreshSuccess(new ADManager.AdRefreshSuccess() {

                    @Override
                    public void showNewAd() {
                        CLog.sysout("回调刷新广告");
                        showAd(nowPage);
                    }

                    @Override
                    public void showBotAd(IndexADpopwinInBottom botPopWin, int page) {
                        // Shows the bottom popup only if it was requested for the page still
                        // showing.
                        if (botPopWin != null && nowPage == page) {
                            CLog.sysout("显示发现页弹窗广告");
                            botPopWin.showAtLocation(mainFraly, Gravity.BOTTOM, 0, 0);
                        }

                    }

                    @Override
                    public void showRigAd(IndexADpopwinInRight rigPopWin, int page) {
                        // x is the full screen width and y is three quarters of the height, with
                        // the division done first in integers. Example: height 1920 gives 1920 / 4
                        // * 3 = 1440.
                        if (rigPopWin != null && nowPage == page && mainFraly != null) {
                            // 显示在屏幕右侧、高度四分之三处
                            rigPopWin.showAtLocation(mainFraly, Gravity.NO_GRAVITY, ScreenUtil
                                    .getCurrentScreenWidth(BaseApplication
                                            .getInstance()), ScreenUtil
                                    .getCurrentScreenHeight(BaseApplication
                                            .getInstance())
                                    / 4 * 3);
                        }

                    }
                });
            }
        } catch (Exception e) {
            CLog.e("SHADOW_ZENG", e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * 移除首页广告监听
     */
    private void removeIndexAdListener() {
        CLog.sysout("移除首页广告监听");
        // Clears the listener both through the setter and through removeAdRefreshSuccess.
        ADManager.getInstance().setAdRefreshSuccess(null);
        ADManager.getInstance().removeAdRefreshSuccess();
    }


    /**
     * 切换到VIP界面
     */
    public void SkipToMainAcitivityTab4View() {
        // Drops the index listener and schedules page code 3, which only hides the popups, then
        // shows the VIP view.
        removeIndexAdListener();
        showAd(3);
        changeShowViewAndTab(VipView.class.getName());
    }

    /**
     * 侧滑打开
     */
    public void openLeftMenu() {
        // Requires mDrawerLayout to have been set by initView.
        mDrawerLayout.openDrawer(Gravity.LEFT);
    }

    /**
     * 关闭滑动
     */
    public void closeTouch() {
        // Locks the drawer closed so a swipe cannot open it; used for the VIP and power-leveling
        // tabs, while openTouch unlocks it for index.
        mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
    }

    /**
     * 打开滑动
     */
    public void openTouch() {
        mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
    }


    /************************** event bus ***************************/

    public void onEventMainThread(PushEvent event) { // 推送红点事件
        // Persists the flag before applying it, so onCreate can restore the same icon later.
        boolean showRedPoint = event.isShowRedPoint(); // 是否显示红点
        SharepreferenceUtils.setSharePreferencesToBoolean("pushRedPointHasShow", showRedPoint);
        setShowPushRedPoint(showRedPoint);
    }

    public void onEventMainThread(UpdateHookEvent.UpdateHookInfoEvent event) {
        // Switches even if the view is already visible, because PowerLevelingView always reloads
        // its URL.
        changeShowViewAndTab(PowerLevelingView.class.getName()); // 切换显示PowerLevelingView
    }

    /**
     * EventBus payload carrying the red-dot flag for the hook tab.
     */
    public static class PushEvent {
        private boolean showRedPoint;

        public PushEvent(boolean showRedPoint) {
            this.showRedPoint = showRedPoint;
        }

        public boolean isShowRedPoint() {
            return showRedPoint;
        }

        public void setShowRedPoint(boolean showRedPoint) {
            this.showRedPoint = showRedPoint;
        }
    }

    /**
     * Only acts for a logged-in user with hookBtn found: true sets the fw_nav_hy top drawable,
     * false sets fw_common_hy. Logged out, the icon is left as is.
     */
    private static void setShowPushRedPoint(boolean pushRedPointHasShow) {
        if (LoginManager.getInstance().isLogin()) {
            if (hookBtn != null) {
                if (pushRedPointHasShow) {
                    hookBtn.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.fw_nav_hy, 0, 0);
                } else {
                    hookBtn.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.fw_common_hy, 0, 0);
                }
            }
        }
    }

    /*************************** PopUp show / dismiss ***********************************/

    private Handler popupHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Message 0 builds a non-focusable HookPopToast anchored below game_rl; other message
            // codes are ignored.
            switch (msg.what) {
                case 0:
                    hookPopToast = new HookPopToast(GunDamMainActivity.this);
                    hookPopToast.setFocusable(false);

                    hookPopToast.showAsDropDown(findViewById(R.id.game_rl));
                    break;
            }
        }
    };

    /*********************** 安装结果BroadcastReceiver，提示删除安装包 ******************************/
    private BroadcastReceiver installReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Reads the DownloadApkInfo extra and asks DialogFatory to offer deleting the file at
            // saveDir joined directly with saveName, labelled with the game name.
            DownloadApkInfo appinfo = (DownloadApkInfo) intent
                    .getSerializableExtra(MyValues.getInstance().INSTALL_APP_RESULT_DEMO);
            DialogFatory.getInstance().deleteApk(GunDamMainActivity.this,
                    appinfo.getSaveDir() + appinfo.getSaveName(),
                    appinfo.getGameName());
        }
    };
}
