package com.beltato.core.basecontent.loadstate.inf;

/**
 * Loads one page of a screen's data (the retry and first load go through it with page 1).
 */
public interface ILoadData {
    /**
     * page counts from 1; page 1 is a fresh load.
     */
    void loadData(int page);
}
