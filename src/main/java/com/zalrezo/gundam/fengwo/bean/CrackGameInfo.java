/*
 * Holds one CrackGameInfo record and moves it between Android components as a Parcelable.
 * writeToParcel flattens the fields, and the Parcel constructor, reached through CREATOR, rebuilds
 * them in the same order. CrackGamesModel parses its responses into arrays of this type.
 */
package com.zalrezo.gundam.fengwo.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class CrackGameInfo implements Parcelable {

    public String Id;
    public String APPName;
    public String IconUrl;
    public String PackageName;
    public String DownUrl;
    public String Tags;
    public String FileSize;
    public String Brief;
    public String BgUrl;
    public int Direction;
    public String[] Pictures;

    /**
     * Leaves every field at its default: null for the strings and Pictures, and 0 for Direction.
     */
    public CrackGameInfo(){

    }
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Pictures is written before BgUrl, which differs from the declaration order. The Parcel
     * constructor reads in this same sequence, so a field added or moved must change both methods
     * at the same position, or every later field is read from the wrong slot.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.Id);
        dest.writeString(this.APPName);
        dest.writeString(this.IconUrl);
        dest.writeString(this.PackageName);
        dest.writeString(this.DownUrl);
        dest.writeString(this.Tags);
        dest.writeString(this.FileSize);
        dest.writeString(this.Brief);
        dest.writeStringArray(this.Pictures);
        dest.writeString(this.BgUrl);
        dest.writeInt(this.Direction);
    }

    /**
     * Protected, so rebuilding from a parcel goes through CREATOR. createStringArray returns what
     * writeStringArray stored, including a null array.
     */
    protected CrackGameInfo(Parcel in) {
        this.Id = in.readString();
        this.APPName = in.readString();
        this.IconUrl = in.readString();
        this.PackageName = in.readString();
        this.DownUrl = in.readString();
        this.Tags = in.readString();
        this.FileSize = in.readString();
        this.Brief = in.readString();
        this.Pictures = in.createStringArray();
        this.BgUrl = in.readString();
        this.Direction = in.readInt();
    }

    /**
     * Android reads this static field when unparcelling; newArray only allocates an empty array of
     * the requested size.
     */
    public static final Creator<CrackGameInfo> CREATOR = new Creator<CrackGameInfo>() {
        @Override
        public CrackGameInfo createFromParcel(Parcel source) {
            return new CrackGameInfo(source);
        }

        @Override
        public CrackGameInfo[] newArray(int size) {
            return new CrackGameInfo[size];
        }
    };
}
