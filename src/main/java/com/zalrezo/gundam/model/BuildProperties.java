/*
 * Loads the system build.prop from the root directory into Properties. newInstance throws
 * IOException when the file cannot be read. The stream is closed in finally even when loading
 * fails. getProperty returns defaultValue for a missing key.
 */
package com.zalrezo.gundam.model;

import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Properties;

/**
 * 系统 build.prop 的属性（用于识别 ROM）
 */
public class BuildProperties {

    private final Properties properties;

    private BuildProperties() throws IOException {
        properties = new Properties();
        FileInputStream in = new FileInputStream(new File(Environment.getRootDirectory(), "build.prop"));
        try {
            properties.load(in);
        } finally {
            in.close();
        }
    }

    public static BuildProperties newInstance() throws IOException {
        return new BuildProperties();
    }

    public String getProperty(String name, String defaultValue) {
        return properties.getProperty(name, defaultValue);
    }
}
