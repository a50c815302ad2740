package com.beltato.core.basecontent.loadstate.inf;

/**
 * The four load states a screen shows: loading, content, empty and failed (with retry).
 */
public interface ILoadState {
    /**
     * Called before a load. Each of the other three ends it with one result.
     */
    void onLoadStart();

    void onLoadSuccess();

    void onLoadEmpty();

    void onLoadFailed();
}
