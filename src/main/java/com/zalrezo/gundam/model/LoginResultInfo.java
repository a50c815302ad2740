/*
 * Carries a login result: the session id, user identity, profile fields and a set of int flags and
 * counters. Gson fills it from JSON, and the class can also cross Android components as a
 * Parcelable or be stored through Java serialization. For the Parcel path, writeToParcel and the
 * Parcel constructor must handle the same fields in the same order, because a Parcel stores values
 * without names.
 */
package com.zalrezo.gundam.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * @Title: LoginResultInfo.java
 */
public class LoginResultInfo implements Parcelable, Serializable {

    /**
     * Android finds this static field by name when rebuilding instances; createFromParcel hands
     * the Parcel to the protected constructor.
     */
    public static final Creator<LoginResultInfo> CREATOR = new Creator<LoginResultInfo>() {
        @Override
        public LoginResultInfo createFromParcel( Parcel source ) {
            return new LoginResultInfo( source );
        }

        @Override
        public LoginResultInfo[] newArray( int size ) {
            return new LoginResultInfo[ size ];
        }
    };
    public int IsExistNickName;
    public int IfAuthentic;
    public String UserSessionId;
    public String Title;
    public String Ico;
    public int IsNew;
    public int GameNoticeNum;
    public int IsPresent;
    public String HeadImgPath;
    public String NickName;
    public String UserName;
    public int IfDJ;
    public int IsVip;
    public String VIPExpireTime;
    public String VIPExpireWarn;
    public int IsBindPhone;
    public int IfAuthor;
    public int MsgNum;
    /**
     * Defaults to -1 rather than 0, and Gson builds the object through the no-arg constructor, so
     * a response without UserID leaves -1 in place.
     */
    public long UserID = -1;
    /**
     * Gson reads the value from either "Ucid" or "UCID".
     */
    @SerializedName(value = "Ucid", alternate = {"UCID",})
    public long Ucid;

    public LoginResultInfo() {

    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them, for example UserID as a
     * long first, then IsNew as an int. A new field must be added at the same position in both
     * methods, or every later value is read from the wrong bytes.
     */
    protected LoginResultInfo( Parcel in ) {
        this.UserID = in.readLong();
        this.IsNew = in.readInt();
        this.UserName = in.readString();
        this.HeadImgPath = in.readString();
        this.NickName = in.readString();
        this.IsExistNickName = in.readInt();
        this.MsgNum = in.readInt();
        this.IfDJ = in.readInt();
        this.UserSessionId = in.readString();
        this.Title = in.readString();
        this.Ico = in.readString();
        this.IfAuthentic = in.readInt();
        this.GameNoticeNum = in.readInt();
        this.IsVip = in.readInt();
        this.VIPExpireTime = in.readString();
        this.Ucid = in.readLong();
        this.IsBindPhone = in.readInt();
        this.IsPresent = in.readInt();
        this.VIPExpireWarn = in.readString();
        this.IfAuthor = in.readInt();
    }

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written into the Parcel.
        return 0;
    }

    @Override
    public void writeToParcel( Parcel dest, int flags ) {
        dest.writeLong( this.UserID );
        dest.writeInt( this.IsNew );
        dest.writeString( this.UserName );
        dest.writeString( this.HeadImgPath );
        dest.writeString( this.NickName );
        dest.writeInt( this.IsExistNickName );
        dest.writeInt( this.MsgNum );
        dest.writeInt( this.IfDJ );
        dest.writeString( this.UserSessionId );
        dest.writeString( this.Title );
        dest.writeString( this.Ico );
        dest.writeInt( this.IfAuthentic );
        dest.writeInt( this.GameNoticeNum );
        dest.writeInt( this.IsVip );
        dest.writeString( this.VIPExpireTime );
        dest.writeLong( this.Ucid );
        dest.writeInt( this.IsBindPhone );
        dest.writeInt( this.IsPresent );
        dest.writeString( this.VIPExpireWarn );
        dest.writeInt( this.IfAuthor );
    }
}
