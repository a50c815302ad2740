package com.zalrezo.util;

import java.io.File;

/**
 * 文件工具
 */
public class FileUtils {

    public static boolean isFileExits(String dir, String name) {
        return new File(dir, name).exists();
    }

    public static boolean isFileExits(String path) {
        return path != null && new File(path).exists();
    }

    public static boolean delFile(String path) {
        if (path == null) {
            return false;
        }
        File file = new File(path);
        return file.exists() && file.delete();
    }
}
