/*
 * Serializable holder for a finished installer download. It keeps the directory and file name the
 * download was saved under, and the game's name, each set and read through plain accessors.
 */
package com.zalrezo.gundam.model;

import java.io.Serializable;

/**
 * 下载完成的安装包（安装后提示删除）
 */
public class DownloadApkInfo implements Serializable {
    private String SaveDir;
    private String SaveName;
    private String GameName;

    public String getSaveDir() {
        return SaveDir;
    }

    public void setSaveDir(String saveDir) {
        SaveDir = saveDir;
    }

    public String getSaveName() {
        return SaveName;
    }

    public void setSaveName(String saveName) {
        SaveName = saveName;
    }

    public String getGameName() {
        return GameName;
    }

    public void setGameName(String gameName) {
        GameName = gameName;
    }
}
