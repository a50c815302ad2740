/*
 * Read-only version update reply: version code, app name, download address, how compulsory the
 * update is, and the lines of change notes.
 */
package com.zalrezo.gundam.model;

import java.io.Serializable;
import java.util.List;

/**
 * 版本更新信息: IsCompulsory 0 可跳过，1 强制，2 伪强制
 */
public class UpdateInfo implements Serializable {
    /**
     * A primitive, so a missing value reads as 0.
     */
    private int VersionCode;
    private String AppName;
    private String Url;
    private int IsCompulsory;
    private List<String> UpdateContent;

    public int getVersionCode() {
        return VersionCode;
    }

    public String getAppName() {
        return AppName;
    }

    public String getUrl() {
        return Url;
    }

    public int getIsCompulsory() {
        return IsCompulsory;
    }

    public List<String> getUpdateContent() {
        return UpdateContent;
    }
}
