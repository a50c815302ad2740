/*
 * Plain serializable record of one recommended app: its name, package name and download address.
 */
package com.zalrezo.gundam.model;

import java.io.Serializable;

/**
 * 推荐下载的应用
 */
public class GetPopAppListResultItem implements Serializable {
    public String AppName;
    public String PackageName;
    public String DownUrl;
}
