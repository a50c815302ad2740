package com.zalrezo.util;

import java.util.regex.Pattern;

/**
 * 正则工具
 */
public class RegexUtil {

    /**
     * text 整体是否符合 regex
     */
    public static boolean match(String regex, String text) {
        return text != null && Pattern.compile(regex).matcher(text).matches();
    }
}
