/*
 * Keeps the local topics keyed by topic id in the shared database: it lists them newest first,
 * fetches one, inserts or replaces one, and deletes one. Each method catches SQLException, prints
 * it and returns an empty list, null or nothing.
 */
package com.zalrezo.gundam.tools.db;

import com.j256.ormlite.dao.Dao;
import com.zalrezo.gundam.model.TopicInfo;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * 本地专题表（主键 TopicID）
 */
public class TopicInfoDao {

    private static TopicInfoDao instance;

    public static synchronized TopicInfoDao getInstance() {
        if (instance == null) {
            instance = new TopicInfoDao();
        }
        return instance;
    }

    private Dao<TopicInfo, Long> getDao() throws SQLException {
        return DatabaseHelper.getHelper().getTableDao(TopicInfo.class);
    }

    /**
     * 全部专题，time 大的在前
     */
    public List<TopicInfo> queryAll() {
        try {
            return getDao().queryBuilder().orderBy("time", false).query();
        } catch (SQLException e) {
            e.printStackTrace();
            return new ArrayList<TopicInfo>();
        }
    }

    public TopicInfo queryById(long topicID) {
        try {
            // Returns null both when no row has this id and when the query fails, so callers must
            // treat null as not available.
            return getDao().queryForId(topicID);
        } catch (SQLException e) {
            e.printStackTrace();
            return null;
        }
    }

    public void insertOrUpdate(TopicInfo info) {
        try {
            getDao().createOrUpdate(info);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public void delete(TopicInfo info) {
        try {
            // Deletes by the id of info; its other fields play no part.
            getDao().delete(info);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }
}
