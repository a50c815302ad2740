/*
 * Extends SZScriptInfo with seven fields that are both ORMLite columns, through @DatabaseField,
 * and Parcelable data. writeToParcel lets the parent write first, and the Parcel constructor lets
 * super(in) read first. The subclass fields therefore always follow the parent's bytes in the
 * parcel.
 */
package com.zalrezo.gundam.fengwo.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.zalrezo.gundam.fengwoscript.bean.SZScriptInfo;
import com.j256.ormlite.field.DatabaseField;

public class SweepCodeScriptInfo extends SZScriptInfo {

    @DatabaseField()
    public long addTime;
    @DatabaseField()
    public String AuthorName;
    @DatabaseField()
    public int TwitterID;
    @DatabaseField()
    public String ReleaseDateStr;
    @DatabaseField()
    public int TopicID;
    @DatabaseField()
    public boolean ToolVip;
    @DatabaseField()
    public String SweepCodePath;


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeLong(this.addTime);
        dest.writeString(this.AuthorName);
        dest.writeInt(this.TwitterID);
        dest.writeString(this.ReleaseDateStr);
        dest.writeInt(this.TopicID);
        // ToolVip is stored as a byte, 1 for true and 0 for false, and the reader treats any
        // non-zero byte as true.
        dest.writeByte(this.ToolVip ? (byte) 1 : (byte) 0);
        dest.writeString(this.SweepCodePath);
    }

    public SweepCodeScriptInfo() {
    }

    protected SweepCodeScriptInfo(Parcel in) {
        super(in);
        this.addTime = in.readLong();
        this.AuthorName = in.readString();
        this.TwitterID = in.readInt();
        this.ReleaseDateStr = in.readString();
        this.TopicID = in.readInt();
        this.ToolVip = in.readByte() != 0;
        this.SweepCodePath = in.readString();
    }

    /**
     * Makes unparcelling build a SweepCodeScriptInfo, reading the extra fields through the
     * protected Parcel constructor.
     */
    public static final Creator<SweepCodeScriptInfo> CREATOR = new Creator<SweepCodeScriptInfo>() {
        @Override
        public SweepCodeScriptInfo createFromParcel(Parcel source) {
            return new SweepCodeScriptInfo(source);
        }

        @Override
        public SweepCodeScriptInfo[] newArray(int size) {
            return new SweepCodeScriptInfo[size];
        }
    };
}
