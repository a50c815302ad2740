/*
 * Inflates the home title bar, with avatar, red-dot, scan and search icons, and routes taps to
 * search, to the main activity's left menu, or to scan or login depending on login state. The view
 * registers with the default EventBus while attached to a window and unregisters on detach, so its
 * two onEventMainThread handlers receive login-status and red-dot events only during that span.
 * The constructor calls the red-dot handler once directly, so the dot is right before any event
 * arrives. The owner calls setTitle to refresh the avatar.
 */
package com.zalrezo.gundam.fengwo.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.zalrezo.gundam.R;
import com.zalrezo.gundam.activity.GunDamMainActivity;
import com.zalrezo.gundam.application.BaseApplication;
import com.zalrezo.gundam.manager.LoginManager;
import com.zalrezo.gundam.tools.glide.GlideManager;
import com.zalrezo.gundam.utils.IntentUtil;
import com.zalrezo.gundam.vip.event.VipEvent;
import com.zalrezo.util.NetworkUtils;

import de.greenrobot.event.EventBus;

public class AbIndexListView extends LinearLayout implements View.OnClickListener {

    private ImageView mSearchIv;
    private ImageView homeAvatar;
    private ImageView homeTitleRedIv;
    private ImageView rcodeIv;
    private RelativeLayout homeAvatarLayout;

    /**
     * Also used by openSlidingMenu, which casts it to GunDamMainActivity, so a tap on the avatar
     * area requires this view to be hosted by that activity.
     */
    private Context mContext;

    public AbIndexListView(Context context) {
        super(context);

        mContext = context;
        initView();
    }

    public AbIndexListView(Context context, AttributeSet attrs) {
        super(context, attrs);

        mContext = context;
        initView();
    }

    public AbIndexListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        mContext = context;
        initView();
    }

    /**
     * All three constructors end here; inflating with this as root makes the layout's children
     * direct children of this LinearLayout.
     */
    private void initView() {

        LayoutInflater.from(mContext).inflate(R.layout.ab_index_list_layout, this);

        homeAvatar = (ImageView) findViewById(R.id.homeAvatar);
        homeTitleRedIv = (ImageView) findViewById(R.id.home_title_red_iv);
        rcodeIv = (ImageView) findViewById(R.id.home_title_rcode_iv);
        mSearchIv = (ImageView) findViewById(R.id.home_title_search_iv);
        homeAvatarLayout = (RelativeLayout) findViewById(R.id.home_title_root_layout);
        // The whole root layout, not only the avatar image, takes the tap that opens the left
        // menu.
        homeAvatarLayout.setOnClickListener(this);

        rcodeIv.setOnClickListener(this);
        mSearchIv.setOnClickListener(this);

        // Called directly rather than posted, because EventBus registration happens only in
        // onAttachedToWindow, and the dot needs a state at construction.
        onEventMainThread(new VipEvent.HomeTitleReceiveRedEvent());
    }

    /**
     * 用来显示登录的消息的
     */
    public void onEventMainThread(VipEvent.LoginStatueEvent event) {
        // A new version always shows the dot; otherwise the dot shows unless the message count
        // string equals "0". For example, "3" shows it and "0" hides it.
        if (GunDamMainActivity.isNewVersion) {
            homeTitleRedIv.setVisibility(View.VISIBLE);
        } else {
            if (LoginManager.getInstance().getMsgNum().equals("0")) {
                homeTitleRedIv.setVisibility(View.GONE);
            } else {
                homeTitleRedIv.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * 刷新主页标题的红点
     *
     * @param event
     */
    public void onEventMainThread(VipEvent.HomeTitleReceiveRedEvent event) {
        // Locks on the class object, so the lock is shared by every instance; the login-status
        // handler above applies the same rule without it.
        synchronized (AbIndexListView.class) {
            if (GunDamMainActivity.isNewVersion) {
                homeTitleRedIv.setVisibility(View.VISIBLE);
            } else {
                if (LoginManager.getInstance().getMsgNum().equals("0")) {
                    homeTitleRedIv.setVisibility(View.GONE);
                } else {
                    homeTitleRedIv.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    public void setWhiteBackground() {
    }

    public void setBlackBackground() {
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Paired with the register call in onAttachedToWindow, so each attach and detach cycle
        // stays balanced.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // EventBus delivers events to the methods named onEventMainThread on the main thread,
        // which makes the direct view changes in those handlers valid.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onClick(View v) {

        // Search is matched through the field's id and the other two through R ids; both refer to
        // views found in initView.
        int i = v.getId();
        if (i == mSearchIv.getId()) {
            IntentUtil.toSearchActivity(getContext());

        } else if (i == R.id.home_title_root_layout) {
            openSlidingMenu();

        } else if (i == R.id.home_title_rcode_iv) {
            // Scanning requires a login; a logged-out user is sent to the login screen instead.
            if (LoginManager.getInstance().isLoginV70()) {
                IntentUtil.toSweepCodeActivity(mContext);
            } else {
                IntentUtil.toLoginChangeActivity(mContext);
            }
        }
    }

    /**
     * Logged in with a network: loads the stored head image. Logged out: the default image. Logged
     * in but offline: neither branch runs, so the current image stays.
     */
    public void setTitle() {
        if (LoginManager.getInstance().isLoginV70() && NetworkUtils.isNetworkAvailable(BaseApplication
                .getInstance())) {
            GlideManager.glide(mContext, this.homeAvatar, LoginManager.getInstance().getHeadImgPath(), R.drawable
                    .fw_nav_left_nologin_img);
        } else if (!LoginManager.getInstance().isLoginV70()) {
            homeAvatar.setImageResource(R.drawable.fw_nav_left_nologin_img);
        }
    }

    private void openSlidingMenu() {
        if (mContext != null) {
            ((GunDamMainActivity) mContext).openLeftMenu();
        }

    }

}
