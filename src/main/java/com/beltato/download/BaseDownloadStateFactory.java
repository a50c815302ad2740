/*
 * Holds one state object per download state, built once when the class loads and shared by every
 * download. It looks them up by enum value or by the stored int. Infos keep only the int, so the
 * enum's numbers are what persists, and a lookup by int maps unknown numbers to the new state.
 */
package com.beltato.download;

import com.beltato.download.intf.IDownloadState;
import com.beltato.download.state.DownloadState;

import java.util.EnumMap;
import java.util.Map;

/**
 * Hands out the (shared, stateless) state objects of a download.
 */
public class BaseDownloadStateFactory {

    /**
     * Each state has a fixed int that is stored in the database column and written into parcels,
     * so renumbering a state changes how saved and broadcast downloads read back.
     */
    public enum State {
        DOWNLOAD_NEW(0),
        DOWNLOAD_WAIT(1),
        DOWNLOAD_CONNECTING(2),
        DOWNLOADING(3),
        DOWNLOAD_PAUSEING(4),
        DOWNLOAD_PAUSED(5),
        DOWNLOAD_CANCELING(6),
        DOWNLOADED(7),
        DOWNLOAD_FAILED(8),
        DOWNLOAD_NONE(9);

        private final int value;

        State(int value) {
            this.value = value;
        }

        public int getIntValue() {
            return value;
        }

        /**
         * A linear search over the ten values. An unknown number such as 42 falls through to
         * DOWNLOAD_NEW, so an unreadable stored value shows as a fresh download.
         */
        public static State valueOf(int value) {
            for (State s : values()) {
                if (s.value == value) {
                    return s;
                }
            }
            return DOWNLOAD_NEW;
        }
    }

    private static final Map<State, IDownloadState> STATES = new EnumMap<State, IDownloadState>(State.class);

    static {
        // Every enum value gets an entry, so getState never returns null for a non-null state.
        for (State s : State.values()) {
            STATES.put(s, new DownloadState(s));
        }
    }

    public static IDownloadState getState(State state) {
        return STATES.get(state);
    }

    public static IDownloadState getState(int value) {
        return STATES.get(State.valueOf(value));
    }

    public static IDownloadState getDownloadNewState() {
        return getState(State.DOWNLOAD_NEW);
    }

    public static IDownloadState getDownloadWaitState() {
        return getState(State.DOWNLOAD_WAIT);
    }

    public static IDownloadState getDownloadConnectingState() {
        return getState(State.DOWNLOAD_CONNECTING);
    }

    public static IDownloadState getDownloadingState() {
        return getState(State.DOWNLOADING);
    }

    public static IDownloadState getDownloadPausingState() {
        return getState(State.DOWNLOAD_PAUSEING);
    }

    public static IDownloadState getDownloadPausedState() {
        return getState(State.DOWNLOAD_PAUSED);
    }

    public static IDownloadState getDownloadCancelingState() {
        return getState(State.DOWNLOAD_CANCELING);
    }

    public static IDownloadState getDownloadedState() {
        return getState(State.DOWNLOADED);
    }

    public static IDownloadState getDownloadFailedState() {
        return getState(State.DOWNLOAD_FAILED);
    }
}
