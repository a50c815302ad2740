package com.zalrezo.gundam.tools.preparadata;

/**
 * Data prepared in the background for the home page: the new-game tip shown above the crack-games grid
 * (set by TopicManager when it finds newly installed games).
 */
public class PreparaLoadManager {
    private static PreparaLoadManager instance;
    /**
     * null until TopicManager sets a tip.
     */
    private String newGameTip;

    public static synchronized PreparaLoadManager getInstance() {
        if (instance == null) {
            instance = new PreparaLoadManager();
        }
        return instance;
    }

    /**
     * Synchronized so a reader on another thread sees the latest tip set from the background.
     */
    public synchronized String getNewGameTip() {
        return newGameTip;
    }

    public synchronized void setNewGameTip(String tip) {
        newGameTip = tip;
    }
}
