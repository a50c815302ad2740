/*
 * Holds one shared copy of the latest auto-play game list, with both methods synchronized on the
 * instance.
 */
package com.zalrezo.gundam.tools.gameleveling;

import com.zalrezo.gundam.fengwo.bean.LevelingGameInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the auto-play (leveling) games of the last home reply, for the home header.
 */
public class GameLevelingManager {
    private static GameLevelingManager instance;
    private final List<LevelingGameInfo> autoPlayGames = new ArrayList<LevelingGameInfo>();

    public static synchronized GameLevelingManager getInstance() {
        if (instance == null) {
            instance = new GameLevelingManager();
        }
        return instance;
    }

    public synchronized void saveAutoPlayGames(List<LevelingGameInfo> games) {
        // A null list clears the held games instead of failing.
        autoPlayGames.clear();
        if (games != null) {
            autoPlayGames.addAll(games);
        }
    }

    public synchronized List<LevelingGameInfo> getAutoPlayGames() {
        // Returns a copy, so callers can change it without touching the held list.
        return new ArrayList<LevelingGameInfo>(autoPlayGames);
    }
}
