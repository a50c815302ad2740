/*
 * Serializable set of three notification alert switches: lights, vibration and sound. Each is
 * false until set, and each is read back through its own is/set pair.
 */
package com.zalrezo.gundam.model;

import java.io.Serializable;

/**
 * 通知的提醒方式: 灯光、振动、声音
 */
public class UmmPushResultInfo implements Serializable {
    /**
     * Primitive booleans, so an object whose setters were never called alerts in none of the three
     * ways.
     */
    private boolean playLights;
    private boolean playVibrate;
    private boolean playSound;

    public boolean isPlayLights() {
        return playLights;
    }

    public void setPlayLights(boolean playLights) {
        this.playLights = playLights;
    }

    public boolean isPlayVibrate() {
        return playVibrate;
    }

    public void setPlayVibrate(boolean playVibrate) {
        this.playVibrate = playVibrate;
    }

    public boolean isPlaySound() {
        return playSound;
    }

    public void setPlaySound(boolean playSound) {
        this.playSound = playSound;
    }
}
