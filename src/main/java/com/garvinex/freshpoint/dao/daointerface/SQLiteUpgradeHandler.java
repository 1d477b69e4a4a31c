package com.garvinex.freshpoint.dao.daointerface;

import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.support.ConnectionSource;

/**
 * SQLite升级接口
 */
public interface SQLiteUpgradeHandler extends Comparable<SQLiteUpgradeHandler> {

    /**
     * 将现有的数据库升级到指定的数据库版本
     * @param database 数据库
     * @param connectionSource 数据库连接
     */
    void upgrade(SQLiteDatabase database, ConnectionSource connectionSource);

    /**
     * 获取升级的目标版本
     * @return 目标版本
     */
    int getTargetVersion();
}
