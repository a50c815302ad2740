/*
 * Opens the app's single SQLite database through ORMLite and hands out typed DAOs for the entity
 * classes in TABLES. The DAO classes in this package each call getHelper, which builds one shared
 * helper on the application context, and then getTableDao for their entity. onCreate creates every
 * table in TABLES. onUpgrade drops them all and calls onCreate, so a version bump rebuilds the
 * schema and discards every stored row.
 */
package com.zalrezo.gundam.tools.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;
import com.zalrezo.gundam.application.BaseApplication;
import com.zalrezo.gundam.fengwo.bean.MsgFilterTopicInfo;
import com.zalrezo.gundam.fengwo.bean.SweepCodeScriptInfo;
import com.zalrezo.gundam.model.PushInfo;
import com.zalrezo.gundam.model.TopicInfo;
import com.zalrezo.gundam.tools.downloads.bean.ApkDownloadInfo;

import java.sql.SQLException;

/**
 * 应用数据库（ORMLite）: 本地专题、用过脚本的专题、扫码记录、安装包下载、推送消息
 */
public class DatabaseHelper extends OrmLiteSqliteOpenHelper {

    private static final String DATABASE_NAME = "gundam.db";
    /**
     * SQLiteOpenHelper runs onCreate only for a new database file, so a new entry in TABLES
     * reaches existing installs only when this number is raised, which goes through onUpgrade.
     */
    private static final int DATABASE_VERSION = 1;

    private static final Class<?>[] TABLES = {
            TopicInfo.class,
            MsgFilterTopicInfo.class,
            SweepCodeScriptInfo.class,
            ApkDownloadInfo.class,
            PushInfo.class,
    };

    private static DatabaseHelper instance;

    private DatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    public static synchronized DatabaseHelper getHelper() {
        if (instance == null) {
            instance = new DatabaseHelper(BaseApplication.getInstance());
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
        try {
            for (Class<?> table : TABLES) {
                TableUtils.createTableIfNotExists(connectionSource, table);
            }
        } catch (SQLException e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource, int oldVersion, int newVersion) {
        try {
            for (Class<?> table : TABLES) {
                // The true flag ignores errors, so a table that is absent from the database does
                // not stop the loop.
                TableUtils.dropTable(connectionSource, table, true);
            }
        } catch (SQLException e) {
            throw new RuntimeException(e);
        }
        onCreate(database, connectionSource);
    }

    /**
     * 取某个表的 Dao
     */
    public <D extends Dao<T, ?>, T> D getTableDao(Class<T> clazz) throws SQLException {
        return getDao(clazz);
    }
}
