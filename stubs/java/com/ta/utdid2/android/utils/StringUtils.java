// Stand-in for com.ta.utdid2.android.utils.StringUtils (part of the utdid SDK, not available
// here): only the one member the app calls.
package com.ta.utdid2.android.utils;

public class StringUtils {
    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }
}
