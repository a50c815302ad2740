package com.zalrezo.gundam.constants;

import android.os.Environment;

import java.io.File;

/**
 * 文件目录常量，均以分隔符结尾
 */
public class Constants {
    /**
     * Computed once at class load; each path ends with a separator so names append directly, e.g.
     * APK_FILE + "a.apk".
     */
    public static final String FENGWO_FILE = Environment.getExternalStorageDirectory().getAbsolutePath()
            + File.separatorChar + "fengwo" + File.separatorChar;
    public static final String APK_FILE = FENGWO_FILE + "apk" + File.separatorChar;
    public static final String APK_TXT_FILE = FENGWO_FILE + "txt" + File.separatorChar;
}
