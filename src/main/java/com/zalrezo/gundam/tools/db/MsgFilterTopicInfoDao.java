/*
 * Reads and writes the topics that notification messages are filtered by, through the shared
 * DatabaseHelper; every method catches SQLException, prints it and falls back to an empty list or
 * to no write.
 */
package com.zalrezo.gundam.tools.db;

import com.j256.ormlite.dao.Dao;
import com.zalrezo.gundam.fengwo.bean.MsgFilterTopicInfo;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * 用过脚本的专题表（主键 TopicID），通知消息按它过滤
 */
public class MsgFilterTopicInfoDao {

    private static MsgFilterTopicInfoDao instance;

    public static synchronized MsgFilterTopicInfoDao getInstance() {
        if (instance == null) {
            instance = new MsgFilterTopicInfoDao();
        }
        return instance;
    }

    private Dao<MsgFilterTopicInfo, Long> getDao() throws SQLException {
        return DatabaseHelper.getHelper().getTableDao(MsgFilterTopicInfo.class);
    }

    public List<MsgFilterTopicInfo> queryAll() {
        try {
            // Rows come back in whatever order the database returns them, because no sort is
            // applied.
            return getDao().queryForAll();
        } catch (SQLException e) {
            e.printStackTrace();
            return new ArrayList<MsgFilterTopicInfo>();
        }
    }

    public void insertOrUpdate(MsgFilterTopicInfo info) {
        try {
            // An existing row with the same id is updated instead of a second row being added.
            getDao().createOrUpdate(info);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }
}
