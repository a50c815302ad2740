/*
 * Fills the left drawer and handles its entries. showUser redraws avatar, name and the logout
 * entry from LoginManager. It runs on resume, on every login-status event from EventBus, and after
 * the profile dialog reports a successful update through IUpdateUserCallBack. Clicks are routed by
 * view id, and after any click the drawer is closed when the host is GunDamMainActivity. The
 * EventBus registration made in onActivityCreated is undone in onDestroyView, and the two must
 * stay paired.
 */
package com.zalrezo.gundam.fengwo.ui.fragment;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalrezo.gundam.R;
import com.zalrezo.gundam.activity.GunDamMainActivity;
import com.zalrezo.gundam.fengwo.ui.activity.MessageActivity;
import com.zalrezo.gundam.inf.IUpdateUserCallBack;
import com.zalrezo.gundam.manager.LoginManager;
import com.zalrezo.gundam.model.UserInfo;
import com.zalrezo.gundam.tools.glide.GlideManager;
import com.zalrezo.gundam.utils.IntentUtil;
import com.zalrezo.gundam.view.dialog.UserUpdateDialog;
import com.zalrezo.gundam.vip.event.VipEvent;

import de.greenrobot.event.EventBus;

/**
 * The left drawer: the user (avatar and name; a tap logs in, or opens the profile dialog when
 * logged in), my messages, my scripts and logout.
 */
public class LeftMenuFragment extends Fragment implements View.OnClickListener, IUpdateUserCallBack {

    private ImageView mAvatarIv;
    private TextView mNameTv;
    /**
     * Kept as a field so showUser can hide logout while logged out.
     */
    private View mLogoutTv;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.left_menu_fragment, container, false);
        mAvatarIv = (ImageView) view.findViewById(R.id.left_menu_avatar_iv);
        mNameTv = (TextView) view.findViewById(R.id.left_menu_name_tv);
        view.findViewById(R.id.left_menu_user_ly).setOnClickListener(this);
        view.findViewById(R.id.left_menu_message_tv).setOnClickListener(this);
        view.findViewById(R.id.left_menu_script_tv).setOnClickListener(this);
        mLogoutTv = view.findViewById(R.id.left_menu_logout_tv);
        mLogoutTv.setOnClickListener(this);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Registering the same subscriber twice makes EventBus throw, so this must stay matched by
        // the unregister in onDestroyView.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        showUser();
    }

    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    /**
     * EventBus calls methods named onEventMainThread on the main thread, so views can be touched
     * here directly.
     */
    public void onEventMainThread(VipEvent.LoginStatueEvent event) {
        showUser();
    }

    private void showUser() {
        // Views exist only after onCreateView; an event or callback arriving before then is
        // ignored.
        if (mNameTv == null) {
            return;
        }
        LoginManager login = LoginManager.getInstance();
        mLogoutTv.setVisibility(login.isLogin() ? View.VISIBLE : View.GONE);
        if (login.isLogin()) {
            // An empty nickname falls back to the login name: nickname "" and user name "abc"
            // shows "abc".
            String name = TextUtils.isEmpty(login.getNickName()) ? login.getUserName() : login.getNickName();
            mNameTv.setText(name);
            // The logged-out avatar drawable is also handed to Glide as the fallback image.
            GlideManager.glide(getActivity(), mAvatarIv, login.getHeadImgPath(), R.drawable.fw_nav_left_nologin_img);
        } else {
            mNameTv.setText(R.string.left_menu_login);
            mAvatarIv.setImageResource(R.drawable.fw_nav_left_nologin_img);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.left_menu_user_ly) {
            LoginManager login = LoginManager.getInstance();
            if (login.isLogin()) {
                // Passing this fragment as callback makes a successful profile edit call
                // updateUserSucceed, which redraws the header.
                new UserUpdateDialog(getActivity(),
                        new UserInfo(login.getUid(), login.getNickName(), login.getHeadImgPath()), this).show();
            } else {
                IntentUtil.toLoginChangeActivity(getActivity());
            }
        } else if (id == R.id.left_menu_message_tv) {
            startActivity(new Intent(getActivity(), MessageActivity.class));
        } else if (id == R.id.left_menu_script_tv) {
            IntentUtil.toMyScriptActivity(getActivity(), 0);
        } else if (id == R.id.left_menu_logout_tv) {
            LoginManager.getInstance().logout();
        }
        // Runs after every branch, including a click on an id none of them matches.
        if (getActivity() instanceof GunDamMainActivity) {
            ((GunDamMainActivity) getActivity()).closeSlidingMenu();
        }
    }

    @Override
    public void updateUserSucceed() {
        showUser();
    }
}
