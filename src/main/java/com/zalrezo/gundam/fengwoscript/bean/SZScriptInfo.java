/*
 * Carries a script's identity, package address, version, author, and encryption and VIP flags.
 * ORMLite stores it with ScriptID as the key, and it travels between components as a Parcelable.
 * The Parcel constructor reads the fields in exactly the order writeToParcel writes them, so a new
 * field must be added at the same place in both.
 */
package com.zalrezo.gundam.fengwoscript.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.j256.ormlite.field.DatabaseField;

/**
 * 要运行的脚本: 交给脚本服务；子类 SweepCodeScriptInfo 以 ScriptID 为主键存入数据库
 */
public class SZScriptInfo implements Parcelable {
    /**
     * id = true makes ScriptID the row key, so two records with the same ID map to one row.
     */
    @DatabaseField(id = true)
    public long ScriptID;
    @DatabaseField
    public String OnlyID;
    @DatabaseField
    public String ScriptName;
    @DatabaseField
    public String ScriptIco;
    /** 脚本包下载地址 */
    @DatabaseField
    public String ScriptPath;
    @DatabaseField
    public String ScriptVersion;
    /** 作者 id */
    @DatabaseField
    public long ScriptAuthor;
    @DatabaseField
    public String EncryptKey;
    @DatabaseField
    public int IsEncrypt;
    /** 1 表示 VIP 脚本 */
    @DatabaseField
    public int IsVip;

    /**
     * ORMLite needs a no-argument constructor to build objects from rows.
     */
    public SZScriptInfo() {
    }

    /**
     * Must mirror writeToParcel field for field; one mismatch shifts every value read after it.
     */
    protected SZScriptInfo(Parcel in) {
        ScriptID = in.readLong();
        OnlyID = in.readString();
        ScriptName = in.readString();
        ScriptIco = in.readString();
        ScriptPath = in.readString();
        ScriptVersion = in.readString();
        ScriptAuthor = in.readLong();
        EncryptKey = in.readString();
        IsEncrypt = in.readInt();
        IsVip = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(ScriptID);
        dest.writeString(OnlyID);
        dest.writeString(ScriptName);
        dest.writeString(ScriptIco);
        dest.writeString(ScriptPath);
        dest.writeString(ScriptVersion);
        dest.writeLong(ScriptAuthor);
        dest.writeString(EncryptKey);
        dest.writeInt(IsEncrypt);
        dest.writeInt(IsVip);
    }

    @Override
    public int describeContents() {
        // 0, because the parcel holds no file descriptors.
        return 0;
    }

    public static final Creator<SZScriptInfo> CREATOR = new Creator<SZScriptInfo>() {
        @Override
        public SZScriptInfo createFromParcel(Parcel in) {
            return new SZScriptInfo(in);
        }

        @Override
        public SZScriptInfo[] newArray(int size) {
            return new SZScriptInfo[size];
        }
    };
}
