/*
 * Wraps one fixed BaseDownloadStateFactory.State and turns it into a call on a helper. onClick
 * picks one method of a BaseDownloadClickHelper and display picks the matching method of an
 * ADownloadDisplayHelper, so a caller holding the state object never has to branch on the state
 * itself. Both switches list the same nine named states, each routed to its own handler, and every
 * other value falls to the None handler.
 */
package com.beltato.download.state;

import com.beltato.download.BaseDownloadClickHelper;
import com.beltato.download.BaseDownloadStateFactory;
import com.beltato.download.abst.ADownloadDisplayHelper;
import com.beltato.download.intf.IDownloadState;

/**
 * The download states: each hands a click and a display to the helper's method for it.
 */
public class DownloadState implements IDownloadState {

    /**
     * Never reassigned after construction, so one instance always routes to the same pair of click
     * and display handlers.
     */
    private final BaseDownloadStateFactory.State mState;

    /**
     * state should not be null: both onClick and display switch on it, and a Java switch on a null
     * enum throws NullPointerException.
     */
    public DownloadState(BaseDownloadStateFactory.State state) {
        mState = state;
    }

    @Override
    public BaseDownloadStateFactory.State getState() {
        return mState;
    }

    @Override
    public void onClick(BaseDownloadClickHelper helper) {
        // Each named state calls exactly one click handler and then breaks; for example
        // DOWNLOAD_PAUSED calls only onDownloadPausedClick.
        switch (mState) {
            case DOWNLOAD_NEW:
                helper.onDownloadNewClick();
                break;
            case DOWNLOAD_WAIT:
                helper.onDownloadWaitClick();
                break;
            case DOWNLOAD_CONNECTING:
                helper.onDownloadConnectClick();
                break;
            case DOWNLOADING:
                helper.onDownloadingClick();
                break;
            case DOWNLOAD_PAUSEING:
                helper.onDownloadPausingClick();
                break;
            case DOWNLOAD_PAUSED:
                helper.onDownloadPausedClick();
                break;
            case DOWNLOAD_CANCELING:
                helper.onDownloadCancelingClick();
                break;
            case DOWNLOADED:
                helper.onDownloadedClick();
                break;
            case DOWNLOAD_FAILED:
                helper.onDownloadFailedClick();
                break;
            // Any State value not named above lands here, so onDownloadNoneClick is the fallback
            // for every unlisted state.
            default:
                helper.onDownloadNoneClick();
                break;
        }
    }

    @Override
    public void display(ADownloadDisplayHelper helper) {
        // Mirrors onClick case for case, so each state's click handler and display handler always
        // come in matching pairs.
        switch (mState) {
            case DOWNLOAD_NEW:
                helper.onDownloadNewDisplay();
                break;
            case DOWNLOAD_WAIT:
                helper.onDownloadWaitDisplay();
                break;
            case DOWNLOAD_CONNECTING:
                helper.onDownloadConnectDisplay();
                break;
            case DOWNLOADING:
                helper.onDownloadingDisplay();
                break;
            case DOWNLOAD_PAUSEING:
                helper.onDownloadPausingDisplay();
                break;
            case DOWNLOAD_PAUSED:
                helper.onDownloadPausedDisplay();
                break;
            case DOWNLOAD_CANCELING:
                helper.onDownloadCancelingDisplay();
                break;
            case DOWNLOADED:
                helper.onDownloadedDisplay();
                break;
            case DOWNLOAD_FAILED:
                helper.onDownloadFailedDisplay();
                break;
            default:
                helper.onDownloadNoneDisplay();
                break;
        }
    }
}
