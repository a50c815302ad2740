package com.zalrezo.gundam.fengwo.bean;

import java.io.Serializable;

/**
 * 防检测游戏: PackageNames 为包名（多个时以逗号分隔）
 */
public class DetectGamesInfo implements Serializable {
    /**
     * May hold one package or several; split on commas before comparing.
     */
    public String PackageNames;
}
