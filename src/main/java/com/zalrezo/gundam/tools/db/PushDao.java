/*
 * Records push messages that have been shown, so that isExist can spot a repeat before
 * savePushInfo stores it. Unlike the other DAOs here it is not a singleton, but every instance
 * reaches the same table through DatabaseHelper.
 */
package com.zalrezo.gundam.tools.db;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.SelectArg;
import com.zalrezo.gundam.model.PushInfo;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * 已展示的推送消息
 */
public class PushDao {

    private Dao<PushInfo, Integer> getDao() throws SQLException {
        return DatabaseHelper.getHelper().getTableDao(PushInfo.class);
    }

    /**
     * 同一 msgId 的消息是否已保存（没有 msgId 时按时间、标题、内容比较）
     */
    public boolean isExist(PushInfo info) {
        try {
            QueryBuilder<PushInfo, Integer> qb = getDao().queryBuilder();
            if (info.msgId != null) {
                // SelectArg binds the value as a query parameter instead of pasting it into the
                // SQL text.
                qb.where().eq("msgId", new SelectArg(info.msgId));
            } else {
                qb.where().eq("messageTime", new SelectArg(info.messageTime))
                        .and().eq("pushTitle", new SelectArg(info.pushTitle))
                        .and().eq("pushContent", new SelectArg(info.pushContent));
            }
            // Only the first match is fetched, since any match means the message is known. A query
            // error returns false, so after a failure a message reads as new.
            return qb.queryForFirst() != null;
        } catch (SQLException e) {
            e.printStackTrace();
            return false;
        }
    }

    public void savePushInfo(PushInfo info) {
        try {
            // create inserts a new row each time and does not look for an existing one.
            getDao().create(info);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public List<PushInfo> queryAll() {
        try {
            return getDao().queryForAll();
        } catch (SQLException e) {
            e.printStackTrace();
            return new ArrayList<PushInfo>();
        }
    }

    public void deletePushInfo(PushInfo info) {
        try {
            getDao().delete(info);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }
}
