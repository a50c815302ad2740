/*
 * Parcelable record of an int code, four strings and an int. The fields are written and read in
 * declaration order: type, Topics, Users, Version, Channel, VipLeaveTime. The Parcel constructor,
 * used through CREATOR, must keep that order because both ends are positional.
 */
package com.zalrezo.gundam.fengwo.bean.respone;

import android.os.Parcel;
import android.os.Parcelable;

public class MessageNotificationItemInfo implements Parcelable {

    /**
     * An int code that this class neither checks nor interprets.
     */
    public int type;
    public String Topics;
    public String Users;
    public String Version;
    public String Channel;
    public int VipLeaveTime;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.type);
        dest.writeString(this.Topics);
        dest.writeString(this.Users);
        dest.writeString(this.Version);
        dest.writeString(this.Channel);
        dest.writeInt(this.VipLeaveTime);
    }

    public MessageNotificationItemInfo() {
    }

    /**
     * The two ints are read first and last, exactly where writeToParcel put them; moving either
     * would shift every string between them.
     */
    protected MessageNotificationItemInfo(Parcel in) {
        this.type = in.readInt();
        this.Topics = in.readString();
        this.Users = in.readString();
        this.Version = in.readString();
        this.Channel = in.readString();
        this.VipLeaveTime = in.readInt();
    }

    public static final Creator<MessageNotificationItemInfo> CREATOR = new Creator<MessageNotificationItemInfo>() {
        @Override
        public MessageNotificationItemInfo createFromParcel(Parcel source) {
            return new MessageNotificationItemInfo(source);
        }

        @Override
        public MessageNotificationItemInfo[] newArray(int size) {
            return new MessageNotificationItemInfo[size];
        }
    };
}
