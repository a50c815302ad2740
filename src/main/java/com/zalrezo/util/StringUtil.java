package com.zalrezo.util;

import java.util.Locale;

/**
 * 字符串工具
 */
public class StringUtil {

    /**
     * null、空串或只有空白时为 true
     */
    public static boolean isEmpty(String text) {
        return text == null || text.trim().length() == 0;
    }

    /**
     * 比例（0~1）转成百分比文本，如 0.456f → "45.6%"
     */
    public static String getMemoryPercentString(float percent) {
        return String.format(Locale.getDefault(), "%.1f%%", percent * 100);
    }
}
