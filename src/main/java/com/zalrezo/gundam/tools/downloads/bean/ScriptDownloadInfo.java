/*
 * Adds a script reference to a base download so the download callbacks can pass it on to the
 * script handling.
 */
package com.zalrezo.gundam.tools.downloads.bean;

import android.os.Parcel;

import com.zalrezo.gundam.fengwoscript.bean.SZScriptInfo;
import com.beltato.download.kernel.BaseDownloadInfo;

/**
 * A script zip (or config text) download; info is the script it belongs to.
 */
public class ScriptDownloadInfo extends BaseDownloadInfo {

    public SZScriptInfo info;

    public ScriptDownloadInfo() {
    }

    /**
     * Only the base fields are read here and writeToParcel is not overridden, so info is null on
     * an instance rebuilt from a parcel.
     */
    protected ScriptDownloadInfo(Parcel in) {
        super(in);
    }

    public static final Creator<ScriptDownloadInfo> CREATOR = new Creator<ScriptDownloadInfo>() {
        @Override
        public ScriptDownloadInfo createFromParcel(Parcel in) {
            return new ScriptDownloadInfo(in);
        }

        @Override
        public ScriptDownloadInfo[] newArray(int size) {
            return new ScriptDownloadInfo[size];
        }
    };
}
