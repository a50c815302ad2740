package com.zalrezo.gundam.enums;

/**
 * 广告位置与类型: 名称与界面文字一致（R.string.foot_indext_tx "首页"、find_page "发现"、
 * topic_page "专题"、popup "弹窗"、floating_layer "浮层"），值与服务器广告的 AdPage / AdType 一致
 */
public enum AdTypeEnum {
    // 广告页面 AdPage
    HOME("首页", 1),
    FIND("发现", 2),
    VIP("VIP专享", 3),
    HOOK("一键日常", 4),
    TOPIC("专题", 5),
    // 广告类型 AdType
    POPUP("弹窗", 1),
    FLOATING_LAYER("浮层", 2);

    private final String name;
    private final int value;

    AdTypeEnum(String name, int value) {
        this.name = name;
        this.value = value;
    }

    /**
     * 按中文名取值，未知名称返回 -1
     */
    public static int getIntValue(String name) {
        // Exact match on the Chinese name; a null or unknown name gives -1.
        for (AdTypeEnum e : values()) {
            if (e.name.equals(name)) {
                return e.value;
            }
        }
        return -1;
    }
}
