/*
 * Serves both as the reply, whose Rdata lists the entries, and as each entry, which carries only
 * KeyTitle.
 */
package com.zalrezo.gundam.model;

import java.io.Serializable;
import java.util.List;

/**
 * 搜索热词: 返回 {"Rdata":[{"KeyTitle":"..."}]}，每个热词也是本类
 */
public class HotWorldResultInfo implements Serializable {
    private List<HotWorldResultInfo> Rdata;
    private String KeyTitle;

    public List<HotWorldResultInfo> getRdata() {
        return Rdata;
    }

    public String getKeyTitle() {
        return KeyTitle;
    }
}
