/*
 * Describes one APK download with its package, icon, app name and game id on top of the base
 * download fields. The four @DatabaseField fields are columns of apk_download. collectInfo has no
 * annotation, so it lives only in memory and in parcels, and rows read back from the table have it
 * null.
 */
package com.zalrezo.gundam.tools.downloads.bean;

import android.os.Parcel;

import com.zalrezo.gundam.tools.collectdata.bean.CollectDownloadInfo;
import com.beltato.download.kernel.BaseDownloadInfo;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * An APK download (game or self-update), stored in the apk_download table by ApkDownloadao.
 */
@DatabaseTable(tableName = "apk_download")
public class ApkDownloadInfo extends BaseDownloadInfo {

    @DatabaseField
    public String packageName;
    @DatabaseField
    public String iconUrl;
    @DatabaseField
    public String appName;
    @DatabaseField
    public String gameId;
    /** Codes of the start/failed reports; null for downloads that report nothing. */
    public CollectDownloadInfo collectInfo;

    /**
     * ORMLite builds the rows it reads from the table through this no-argument constructor.
     */
    public ApkDownloadInfo() {
    }

    /**
     * Fields are read in exactly the order writeToParcel writes them; changing one list without
     * the other mixes up the values.
     */
    protected ApkDownloadInfo(Parcel in) {
        super(in);
        packageName = in.readString();
        iconUrl = in.readString();
        appName = in.readString();
        gameId = in.readString();
        collectInfo = (CollectDownloadInfo) in.readSerializable();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(packageName);
        dest.writeString(iconUrl);
        dest.writeString(appName);
        dest.writeString(gameId);
        dest.writeSerializable(collectInfo);
    }

    public static final Creator<ApkDownloadInfo> CREATOR = new Creator<ApkDownloadInfo>() {
        @Override
        public ApkDownloadInfo createFromParcel(Parcel in) {
            return new ApkDownloadInfo(in);
        }

        @Override
        public ApkDownloadInfo[] newArray(int size) {
            return new ApkDownloadInfo[size];
        }
    };
}
