/*
 * Singleton access to the installer download table through ORMLite, keyed by the download's
 * identification string. Each call fetches the DAO from DatabaseHelper again.
 */
package com.zalrezo.gundam.tools.db;

import com.j256.ormlite.dao.Dao;
import com.zalrezo.gundam.tools.downloads.bean.ApkDownloadInfo;

import java.sql.SQLException;

/**
 * 安装包下载记录（主键为下载的 identification）
 */
public class ApkDownloadao {

    private static ApkDownloadao instance;

    public static synchronized ApkDownloadao getInstance() {
        if (instance == null) {
            instance = new ApkDownloadao();
        }
        return instance;
    }

    private Dao<ApkDownloadInfo, String> getDao() throws SQLException {
        return DatabaseHelper.getHelper().getTableDao(ApkDownloadInfo.class);
    }

    /**
     * Returns null both when no row matches and when the query fails, so callers cannot tell the
     * two apart.
     */
    public ApkDownloadInfo query(String identification) {
        try {
            return getDao().queryForId(identification);
        } catch (SQLException e) {
            e.printStackTrace();
            return null;
        }
    }

    public void insertOrUpdate(ApkDownloadInfo info) {
        try {
            // createOrUpdate inserts when the id is new and updates the row otherwise; database
            // errors are only logged.
            getDao().createOrUpdate(info);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public void delete(ApkDownloadInfo info) {
        try {
            getDao().delete(info);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }
}
