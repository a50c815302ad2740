package com.zalrezo.gundam.inf;

/**
 * Told by the profile dialogs (UserUpdateDialog and the name / picture dialogs it opens) that the
 * user's profile was changed.
 */
public interface IUpdateUserCallBack {
    /**
     * Lets the caller redraw the profile it shows after a change.
     */
    void updateUserSucceed();
}
