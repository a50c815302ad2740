package com.zalrezo.util;

import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * 日期工具
 */
public class DateUtil {

    /**
     * 按 pattern 把时间文本转成毫秒，无法解析时返回 0
     */
    public static long stringToLong(String time, String pattern) {
        try {
            return new SimpleDateFormat(pattern, Locale.getDefault()).parse(time).getTime();
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }
}
