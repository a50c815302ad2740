/*
 * Describes one download and travels three ways: as ORMLite columns, as a Parcel in the worker's
 * broadcasts, and as a plain object in the queue. The state is kept only as an int and turned into
 * the shared state object on each getState call, so clicks and display go straight to that state's
 * behaviour. The callback is neither stored nor parcelled.
 */
package com.beltato.download.kernel;

import android.os.Parcel;
import android.os.Parcelable;

import com.beltato.download.BaseDownloadClickHelper;
import com.beltato.download.BaseDownloadStateFactory;
import com.beltato.download.BaseDownloadWorker;
import com.beltato.download.abst.ADownloadDisplayHelper;
import com.beltato.download.intf.IDownloadState;
import com.j256.ormlite.field.DatabaseField;

/**
 * One download: where from, where to, how far, and its state. Subclasses that are stored with
 * ORMLite inherit the columns below; the state is stored as its int value.
 */
public class BaseDownloadInfo implements Parcelable {

    /**
     * The identification is both the database id and the key under which the queue tracks a task.
     */
    @DatabaseField(id = true)
    private String identification;
    @DatabaseField
    private String url;
    @DatabaseField
    private String saveDir;
    @DatabaseField
    private String saveName;
    @DatabaseField
    private long dSize;
    @DatabaseField
    private long fSize;
    /**
     * A new info starts in the new state.
     */
    @DatabaseField
    private int stateValue = BaseDownloadStateFactory.State.DOWNLOAD_NEW.getIntValue();

    /**
     * Transient and left out of the parcel, so an info rebuilt from a broadcast or from the
     * database has no callback until addNewDownloadTask restores the last one seen for its
     * identification.
     */
    private transient BaseDownloadWorker.DownloadCallBack callBack;

    public BaseDownloadInfo() {
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them. Changing one side without
     * the other scrambles every broadcast info.
     */
    protected BaseDownloadInfo(Parcel in) {
        identification = in.readString();
        url = in.readString();
        saveDir = in.readString();
        saveName = in.readString();
        dSize = in.readLong();
        fSize = in.readLong();
        stateValue = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(identification);
        dest.writeString(url);
        dest.writeString(saveDir);
        dest.writeString(saveName);
        dest.writeLong(dSize);
        dest.writeLong(fSize);
        dest.writeInt(stateValue);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Rebuilds the base type from a parcel, holding only the seven parcelled fields.
     */
    public static final Creator<BaseDownloadInfo> CREATOR = new Creator<BaseDownloadInfo>() {
        @Override
        public BaseDownloadInfo createFromParcel(Parcel in) {
            return new BaseDownloadInfo(in);
        }

        @Override
        public BaseDownloadInfo[] newArray(int size) {
            return new BaseDownloadInfo[size];
        }
    };

    /** A click is handled by the current state. */
    public void onClick(BaseDownloadClickHelper helper) {
        getState().onClick(helper);
    }

    /** The current state picks the display. */
    public void display(ADownloadDisplayHelper helper) {
        getState().display(helper);
    }

    public String getIdentification() {
        return identification;
    }

    public void setIdentification(String identification) {
        this.identification = identification;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getSaveDir() {
        return saveDir;
    }

    public void setSaveDir(String saveDir) {
        this.saveDir = saveDir;
    }

    public String getSaveName() {
        return saveName;
    }

    public void setSaveName(String saveName) {
        this.saveName = saveName;
    }

    /** Downloaded bytes. */
    public long getdSize() {
        return dSize;
    }

    public void setdSize(long dSize) {
        this.dSize = dSize;
    }

    /** Full size in bytes (0 while unknown). */
    public long getfSize() {
        return fSize;
    }

    public void setfSize(long fSize) {
        this.fSize = fSize;
    }

    public IDownloadState getState() {
        // An unknown stored int maps to the new state.
        return BaseDownloadStateFactory.getState(stateValue);
    }

    public void setState(IDownloadState state) {
        this.stateValue = state.getState().getIntValue();
    }

    public BaseDownloadWorker.DownloadCallBack getCallBack() {
        return callBack;
    }

    public void setCallBack(BaseDownloadWorker.DownloadCallBack callBack) {
        this.callBack = callBack;
    }

    /** Percent done, 0-100. */
    public int getProgress() {
        // Integer math that rounds down: 5,000 of 20,000 bytes gives 25. An unknown full size of 0
        // gives 0, which avoids dividing by zero.
        return fSize <= 0 ? 0 : (int) (dSize * 100 / fSize);
    }
}
