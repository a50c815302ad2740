package com.zalrezo.gundam.manager;

/**
 * Value type of MyValues.downingAppMap (an APK download in progress, by key). Nothing in the app
 * reads or fills that map, so it carries no members.
 */
public class NotifitionApkManager {
}
