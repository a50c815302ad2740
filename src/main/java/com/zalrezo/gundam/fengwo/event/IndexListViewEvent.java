/*
 * Groups small message classes under one outer class. Each nested class carries only the payload
 * its constructor takes, and the empty ones carry nothing, so their type alone is the signal.
 */
package com.zalrezo.gundam.fengwo.event;

import com.zalrezo.gundam.fengwo.bean.LevelingGameInfo;

public class IndexListViewEvent {

    public static class HideOrOpenEvent {
        public boolean isOpen;

        public HideOrOpenEvent(boolean isOpen) {
            this.isOpen = isOpen;
        }
    }

    public static class AddOrRemoveAppEvent {
        public boolean isAdd;
        public String packageName;

        public AddOrRemoveAppEvent(boolean isAdd, String packageName) {
            this.isAdd = isAdd;
            this.packageName = packageName;
        }
    }

    public static class RefreshColorEvent {

    }

    /**
     * position is a plain int index; nothing here checks its range.
     */
    public static class OpenAppEvent {
        public int position;

        public OpenAppEvent(int position) {
            this.position = position;
        }
    }

    public static class HideOrOpenLevelingGameEvent {
        public boolean isOpen;

        public HideOrOpenLevelingGameEvent(boolean isOpen) {
            this.isOpen = isOpen;
        }
    }

    /**
     * Carries a position together with a LevelingGameInfo; neither value is checked here.
     */
    public static class OpenLevelingGameEvent {
        public int position;
        public LevelingGameInfo gameInfo;

        public OpenLevelingGameEvent(int position, LevelingGameInfo gameInfo) {
            this.position = position;
            this.gameInfo = gameInfo;
        }
    }

    public static class RefreshLevelingGameEvent {

    }

    /**
     * 刷新扫码脚本
     */
    public static class upDateSweepCode {

    }
}
