/*
 * Parcelable holder of a login result's user info, so it can travel in an Intent or Bundle. The
 * single field is written and read as a nested Parcelable, so writeToParcel and the Parcel
 * constructor must keep the same order and LoginResultInfo must itself be Parcelable.
 */
package com.zalrezo.gundam.vip.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.zalrezo.gundam.model.LoginResultInfo;

/**
 * 登录结果: 用户信息
 */
public class LoginResultV1Info implements Parcelable {
    public LoginResultInfo UserInfo;

    public LoginResultV1Info() {
    }

    protected LoginResultV1Info(Parcel in) {
        // The nested type's own class loader is passed so it can be found when unparcelling.
        UserInfo = in.readParcelable(LoginResultInfo.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(UserInfo, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<LoginResultV1Info> CREATOR = new Creator<LoginResultV1Info>() {
        @Override
        public LoginResultV1Info createFromParcel(Parcel in) {
            return new LoginResultV1Info(in);
        }

        @Override
        public LoginResultV1Info[] newArray(int size) {
            return new LoginResultV1Info[size];
        }
    };
}
