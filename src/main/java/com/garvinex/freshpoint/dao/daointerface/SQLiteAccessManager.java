/*
 * Extends ORMLite's SQLite open helper so callers can get a DataAccessObject for each entity
 * class, and so the schema is created and upgraded in one place. The first time the database is
 * opened, onCreate builds the tables through the subclass's createTables and then runs its init
 * hook. When the stored version differs, onUpgrade either runs the registered upgrade handlers in
 * sorted order or, if canUpgrade refuses, drops every user table and rebuilds the schema through
 * onCreate. Subclasses supply the table list, the init hook and the upgrade policy, and may supply
 * upgrade handlers.
 */
package com.garvinex.freshpoint.dao.daointerface;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.support.ConnectionSource;
import com.garvinex.freshpoint.dao.impl.OrmLiteDaoWrapper;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 通用SQLite访问接口
 */
public abstract class SQLiteAccessManager extends OrmLiteSqliteOpenHelper implements DataAccessManager, Version {

    private final Context context;

    public SQLiteAccessManager(Context context, String dbName,
                               SQLiteDatabase.CursorFactory cursorFactory, int dbVersion) {
        super(context, dbName, cursorFactory, dbVersion);
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    /**
     * Works in two passes: table names are collected and the cursor is closed first, and only then
     * are the tables dropped.
     */
    public void onReset(SQLiteDatabase database, ConnectionSource connectionSource) {
        Cursor cursor = null;
        List<String> list = new ArrayList<>();
        try {
            // Reads sqlite_master to find every table, so the table list does not depend on which
            // entity classes exist now.
            cursor = database.query("sqlite_master", null, "type=?", new String[]{"table"}, null, null, null);
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    String string = cursor.getString(cursor.getColumnIndex("name"));
                    // The platform-managed android_metadata table is kept.
                    if (!"android_metadata".equalsIgnoreCase(string)) {
                        list.add(string);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (null != cursor && !cursor.isClosed()) {
                cursor.close();
            }
        }

        for (String table : list) {
            String sql = "DROP TABLE IF EXISTS " + table;
            // Each DROP has its own try, so one failing table does not stop the others from being
            // dropped.
            try {
                database.execSQL(sql);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    protected abstract boolean canUpgrade(int oldVersion, int newVersion);

    protected abstract void init();

    @Override
    public <T> DataAccessObject<T> getDataAccessObject(Class<T> clazz) {
        DataAccessObject<T> dao = null;
        try {
            // Returns null when ORMLite cannot build the Dao, so callers must check for null.
            Dao<T, String> o = this.getDao(clazz);
            dao = new OrmLiteDaoWrapper<>(o);
        } catch (SQLException ignore) {
        }
        return dao;
    }

    @Override
    public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
        createTables(connectionSource);
        init();
    }

    @Override
    public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource, int oldVersion, int newVersion) {
        // Example: moving from version 8 to 10 with one handler targeting 10 runs that handler
        // once; a handler targeting 8 would be skipped.
        if (canUpgrade(oldVersion, newVersion)) {
            SQLiteUpgradeHandler[] handlers = this.getUpgradeHandlers();

            // Sorts in place by the handlers' own compareTo, which for DefaultSQLiteUpgradeHandler
            // means ascending target version, so earlier steps run first.
            Arrays.sort(handlers);

            for (SQLiteUpgradeHandler handler : handlers) {
                int targetVersion = handler.getTargetVersion();
                if (oldVersion < targetVersion) {
                    handler.upgrade(database, connectionSource);
                }
            }
        } else {
            // On this path all existing data is lost and the schema and init hook run as on a
            // fresh install.
            onReset(database, connectionSource);
            onCreate(database, connectionSource);
        }
    }

    protected SQLiteUpgradeHandler[] getUpgradeHandlers() {
        return new SQLiteUpgradeHandler[0];
    }

    protected abstract void createTables(ConnectionSource connectionSource);
}
