/*
 * Welcome-page ad reply in which the class nests in itself. The outer object holds ImgList, and
 * that inner object carries the image path, web address, title, jump type and STID.
 */
package com.zalrezo.gundam.model;

import java.io.Serializable;

/**
 * 欢迎页广告: 返回的 Data 带 ImgList（本类），ImgList 为 null 时不显示广告
 */
public class WelcomeImgInfo implements Serializable {
    private WelcomeImgInfo ImgList;
    private String ImgPath;
    private String H5Url;
    private String Title;
    /** 跳转类型，对应 MyValues 的 AD_TO_* */
    private int AdObject;
    /**
     * A primitive long, so it reads 0 when absent.
     */
    private long STID;

    public WelcomeImgInfo getImgList() {
        return ImgList;
    }

    public String getImgPath() {
        return ImgPath;
    }

    public String getH5Url() {
        return H5Url;
    }

    public String getTitle() {
        return Title;
    }

    public int getAdObject() {
        return AdObject;
    }

    public long getSTID() {
        return STID;
    }
}
