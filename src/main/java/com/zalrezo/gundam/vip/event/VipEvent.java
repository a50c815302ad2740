/*
 * Groups the event types posted over EventBus. Empty classes carry no data: subscribers such as
 * VipView.onEventMainThread receive them by matching their parameter type. The other classes carry
 * an int code, and for some an object, and several declare the int constants their code is meant
 * to take. No constructor checks that the code is one of those constants.
 */
package com.zalrezo.gundam.vip.event;

import com.zalrezo.gundam.vip.bean.LoginResultV1Info;

public class VipEvent {

    // 界面刷新
    public static class RefreshEvent {}
    public static class CloseActivity {}
    public static class RefreshView {}
    public static class SkipToMainAcitivityTab4View {}
    public static class RefreshTopicEvent {}
    public static class RefreshAdEvent {}
    // VIP界面刷新用户信息
    public static class VipViewRefreshEvent {}
    // 广告关闭
    public static class AdCloseEvent {}
    // 首页标题通知有红点
    public static class HomeTitleReceiveRedEvent{}

    /**
     * 底部导航栏红点
     */
    public static class RedPointEvent {
        /**
         * Codes for the mType of RedPointEvent, passed through the constructor.
         */
        public static final int VERSION_SHOW = 1;
        public static final int MESSAGE_HIDE = 2;
        public static final int VERSION_HIDE = 3;

        public int mType;

        public RedPointEvent(int type) {
            mType = type;
        }
    }

    /**
     * 登录状态
     *
     */
    public static class LoginStatueEvent {
        /**
         * Values for the mType of LoginStatueEvent; mInfo carries the login result that goes with
         * the code.
         */
        public static final int LOGIN_SUCCESS = 1;
        public static final int LOGIN_FAILED = 2;
        public static final int LOGIN_EXIT = 3;
        public static final int LOGIN_MUTUAL_KICK = 4;
        public static final int LOGIN_TIME_OUT = 5;
        public static final int REFRESH_INDEX_MSG = 6;

        public int mType;
        public LoginResultV1Info mInfo;

        public LoginStatueEvent(LoginResultV1Info info, int type) {
            mType = type;
            mInfo =info;
        }
    }

    /**
     * 横竖屏切换事件
     *
     */
    public static class onConfigurationChangedEvent {
        /**
         * Holds the orientation value given by the poster; this class defines no constants for it.
         */
        public int mOrientation;
        public onConfigurationChangedEvent(int oritentation){
            mOrientation = oritentation;
        }
    }

    /**
     * root变化回调
     *
     */
    public static class RootCallBackEvent {
        /**
         * A plain int code; this class defines no constants for it.
         */
        public int mType;

        public RootCallBackEvent(int type) {
            mType = type;
        }
    }

    /**
     * 停止挂机
     *
     */
    public static class OtherStartScript {}

    //退出登录事件
    public static class LoginExit {}

    //Ad状态
    public static class AdStatue{
       /**
        * Values for type; o is an untyped payload whose meaning the poster and subscriber must
        * agree on.
        */
       public static final int AD_START = 1;
       public static final int AD_STOP = 2;
       public static final int AD_RESUME =3;
       public static final int AD_PAUSE = 4;
        public int type;
        public Object o;
        public AdStatue(int type,Object o){
            this.type =type;
            this.o = o;
        }
    }

    /**
     * 关闭消息盒子
     */
    public static class showMsgClose {
    }

    /**
     * 运行中挂机脚本
     */
    public static class RunScript {}

    /**
     * 点击焦点图广告启动挂机脚本
     */
    public static class ClickAd {
        /**
         * Per the comment below, 1 means root and 2 means floating window. It is read only through
         * getType.
         */
        private int type;
        //1  root  2  悬浮窗
        public ClickAd(int type) {
            this.type = type;
        }

        public int getType() {
            return type;
        }
    }

    /**
     * 绑定
     *
     */
    public static class BinGuEvent {
        /**
         * Values for flag, marking the start and end of binding.
         */
        public static final int BINGU_START = 1;
        public static final int BINGU_END = 2;
        public int flag;
        public BinGuEvent(int flag) {
            this.flag = flag;
        }
    }

}
