/*
 * Acts as one upgrade step that rebuilds the SpecialType table and adds the TagInfo and
 * MemberTagList tables if they are missing. SQLiteAccessManager.onUpgrade sorts handlers through
 * compareTo and calls upgrade only when the old database version is below this handler's target
 * version.
 */
package com.garvinex.freshpoint.dao.impl;

import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;
import com.garvinex.freshpoint.business.MemberTagList;
import com.garvinex.freshpoint.business.SpecialType;
import com.garvinex.freshpoint.business.TagInfo;
import com.garvinex.freshpoint.dao.daointerface.SQLiteAccessManager;
import com.garvinex.freshpoint.dao.daointerface.SQLiteUpgradeHandler;

import java.sql.SQLException;

/**
 * 默认的SQLite数据库升级处理器
 */
public class DefaultSQLiteUpgradeHandler implements SQLiteUpgradeHandler {

    private final SQLiteAccessManager sqliteAccessManager;
    private final int targetVersion;

    public DefaultSQLiteUpgradeHandler(SQLiteAccessManager sam, int targetVersion) {
        this.sqliteAccessManager = sam;
        this.targetVersion = targetVersion;
    }

    public SQLiteAccessManager getSqliteAccessManager() {
        return sqliteAccessManager;
    }

    @Override
    public int getTargetVersion() {
        return targetVersion;
    }

    @Override
    public int compareTo(SQLiteUpgradeHandler another) {
        // Orders by target version: a handler targeting 9 against one targeting 10 gives -1, so
        // the lower target runs first.
        return this.getTargetVersion() - another.getTargetVersion();
    }

    @Override
    public String toString() {
        return getClass() + ":v" + getTargetVersion();
    }

    @Override
    public void upgrade(SQLiteDatabase database, ConnectionSource connectionSource) {
        try {
            // Dropping SpecialType discards its rows so the table is recreated from the current
            // class layout. If this throws, the catch below also skips the three creates that
            // follow.
            TableUtils.dropTable(connectionSource, SpecialType.class, false);
            TableUtils.createTableIfNotExists(connectionSource, SpecialType.class);
            // These are created only if absent, so existing rows in them survive.
            TableUtils.createTableIfNotExists(connectionSource, TagInfo.class);
            TableUtils.createTableIfNotExists(connectionSource, MemberTagList.class);
        }  catch (SQLException e) {
            e.printStackTrace();
        }
    }
}
