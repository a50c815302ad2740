package com.zalrezo.gundam.inf;

/**
 * A list tab that scrolls back to its top (double tap on the tab).
 */
public interface SmoothToIndexCallBack {
    /**
     * Scrolls the tab's list back to its first item.
     */
    void smoothScrollToIndex();
}
