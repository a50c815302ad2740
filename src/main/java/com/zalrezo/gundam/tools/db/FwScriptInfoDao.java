/*
 * Stores and lists scan-started script records through the shared DatabaseHelper, looking up the
 * DAO again on each call; SQL errors are printed and swallowed.
 */
package com.zalrezo.gundam.tools.db;

import com.j256.ormlite.dao.Dao;
import com.zalrezo.gundam.fengwo.bean.SweepCodeScriptInfo;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * 扫码启动过的脚本（主键 ScriptID）
 */
public class FwScriptInfoDao {

    private static FwScriptInfoDao instance;

    public static synchronized FwScriptInfoDao getInstance() {
        if (instance == null) {
            instance = new FwScriptInfoDao();
        }
        return instance;
    }

    private Dao<SweepCodeScriptInfo, Long> getDao() throws SQLException {
        return DatabaseHelper.getHelper().getTableDao(SweepCodeScriptInfo.class);
    }

    /**
     * 新增或更新一条记录（同一脚本只保留一条）
     */
    public void updateScriptInfo(SweepCodeScriptInfo info) {
        try {
            getDao().createOrUpdate(info);
        } catch (SQLException e) {
            // A failed write is only logged; the caller is not told.
            e.printStackTrace();
        }
    }

    /**
     * 全部记录，最近扫码的在前
     */
    public List<SweepCodeScriptInfo> queryAll() {
        try {
            // Sorted by the addTime column, descending; on an error the caller gets an empty list,
            // which looks the same as having no records.
            return getDao().queryBuilder().orderBy("addTime", false).query();
        } catch (SQLException e) {
            e.printStackTrace();
            return new ArrayList<SweepCodeScriptInfo>();
        }
    }
}
