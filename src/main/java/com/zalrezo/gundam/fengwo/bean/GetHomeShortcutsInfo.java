/*
 * Carries a Name, Data, TargetType and HasNewData record across Android components as a
 * Parcelable. writeToParcel and the Parcel constructor use that same field order, and the two must
 * stay matched.
 */
package com.zalrezo.gundam.fengwo.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class GetHomeShortcutsInfo implements Parcelable {
    public String Name;
    public String Data;
    public int TargetType;
    public int HasNewData;

    /**
     * Sets only TargetType; Name and Data stay null and HasNewData stays 0 until assigned.
     */
    public GetHomeShortcutsInfo(int TargetType){
        this.TargetType = TargetType;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.Name);
        dest.writeString(this.Data);
        dest.writeInt(this.TargetType);
        dest.writeInt(this.HasNewData);
    }

    public GetHomeShortcutsInfo() {
    }

    /**
     * Reached through CREATOR. Reading in any other order would silently swap the two strings or
     * the two ints, because each pair shares a type and the parcel holds no names.
     */
    protected GetHomeShortcutsInfo(Parcel in) {
        this.Name = in.readString();
        this.Data = in.readString();
        this.TargetType = in.readInt();
        this.HasNewData = in.readInt();
    }

    public static final Creator<GetHomeShortcutsInfo> CREATOR = new Creator<GetHomeShortcutsInfo>() {
        @Override
        public GetHomeShortcutsInfo createFromParcel(Parcel source) {
            return new GetHomeShortcutsInfo(source);
        }

        @Override
        public GetHomeShortcutsInfo[] newArray(int size) {
            return new GetHomeShortcutsInfo[size];
        }
    };
}
