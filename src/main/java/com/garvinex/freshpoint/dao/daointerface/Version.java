/*
 * Holds the schema version that triggers onUpgrade when raised.
 */
package com.garvinex.freshpoint.dao.daointerface;

/**
 * 数据库版本
 */
public interface Version{

    int DB_VERSION = 10;
}
