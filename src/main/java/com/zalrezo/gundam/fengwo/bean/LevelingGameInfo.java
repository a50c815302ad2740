package com.zalrezo.gundam.fengwo.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 代练（自动挂机）游戏: 名称、图标、标签与方案 id
 */
public class LevelingGameInfo implements Parcelable {
    public String AutoPlayGameName;
    public String GameLogo;
    public String Titles;
    public long SolutionID;

    public LevelingGameInfo() {
    }

    /**
     * Reads in the same order writeToParcel writes; adding a field means changing both in step.
     */
    protected LevelingGameInfo(Parcel in) {
        AutoPlayGameName = in.readString();
        GameLogo = in.readString();
        Titles = in.readString();
        SolutionID = in.readLong();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(AutoPlayGameName);
        dest.writeString(GameLogo);
        dest.writeString(Titles);
        dest.writeLong(SolutionID);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Parcelable needs CREATOR to rebuild the object on the receiving side.
     */
    public static final Creator<LevelingGameInfo> CREATOR = new Creator<LevelingGameInfo>() {
        @Override
        public LevelingGameInfo createFromParcel(Parcel in) {
            return new LevelingGameInfo(in);
        }

        @Override
        public LevelingGameInfo[] newArray(int size) {
            return new LevelingGameInfo[size];
        }
    };
}
