package com.zalrezo.gundam.tools.event;

/**
 * Hook events: UpdateHookInfoEvent makes the main screen show (and reload) its hook tab.
 */
public class UpdateHookEvent {

    /**
     * Marker event with no data; only its type matters.
     */
    public static class UpdateHookInfoEvent {
    }
}
