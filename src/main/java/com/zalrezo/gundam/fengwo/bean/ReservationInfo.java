/*
 * Plain Serializable record of public game fields with no behaviour beyond two constructors, so it
 * passes whole through Java serialization.
 */
package com.zalrezo.gundam.fengwo.bean;

import java.io.Serializable;

public class ReservationInfo implements Serializable {

    public int GameID;
    public String GameName;
    public String GameLogo;
    public String GameIntroduce;
    public String GameIntroduceImg;
    public int Status;
    public String CreateTime;
    public String FileSize;
    public String ReservedNum;
    public int IsReserved;
    public String GamePackageName;
    public String DownUrl;
    public int OpenType;
    public String OpenUrl;



    public ReservationInfo() {
    }

    /**
     * Fills only the name, logo, introduce text and package name; every int field stays 0 and
     * every other String stays null.
     */
    public ReservationInfo(String GameName, String GameLogo, String GameIntroduce,String GamePackageName) {
        this.GameName = GameName;
        this.GameLogo = GameLogo;
        this.GameIntroduce = GameIntroduce;
        this.GamePackageName = GamePackageName;
    }
}
