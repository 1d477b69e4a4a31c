/*
 * Serves as the app's concrete database manager: it opens garvinex.db at DB_VERSION and creates
 * seven entity tables on first install. Its canUpgrade always returns true, so a version change
 * always runs the handler list instead of dropping every table. The list holds one
 * DefaultSQLiteUpgradeHandler targeting DB_VERSION, so any older database runs that single step.
 * init does nothing, so a new database starts with empty tables.
 */
package com.garvinex.freshpoint.dao.impl;

import android.content.Context;

import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;
import com.garvinex.freshpoint.app.test.Customer;
import com.garvinex.freshpoint.app.test.User;
import com.garvinex.freshpoint.business.ImageInfo;
import com.garvinex.freshpoint.business.MemberTagList;
import com.garvinex.freshpoint.business.SpecialType;
import com.garvinex.freshpoint.business.TagInfo;
import com.garvinex.freshpoint.business.UserInfo;
import com.garvinex.freshpoint.dao.daointerface.SQLiteAccessManager;
import com.garvinex.freshpoint.dao.daointerface.SQLiteUpgradeHandler;
import com.garvinex.freshpoint.dao.daointerface.Version;

import java.sql.SQLException;

/**
 * SQLite的访问实现类
 */
public class SQLiteAccessManagerImpl extends SQLiteAccessManager implements Version {

    private static final String DB_NAME = "garvinex.db";
    private final SQLiteUpgradeHandler[] upgradeHandlers;

    public SQLiteAccessManagerImpl(Context context) {
        super(context, DB_NAME, null, DB_VERSION);

        // Targets DB_VERSION (10), so a database at any version below 10 runs this handler.
        upgradeHandlers = new SQLiteUpgradeHandler[]{
                new DefaultSQLiteUpgradeHandler(this, DB_VERSION),
        };
    }

    @Override
    protected void init() {

    }

    @Override
    protected boolean canUpgrade(int oldVersion, int newVersion) {
        // Returning true here means the reset path in onUpgrade, which drops all tables, is never
        // taken.
        return true;
    }

    @Override
    protected void createTables(ConnectionSource cs) {
        // All creates share one try, so the first failure skips every table listed after it.
        try {
            TableUtils.createTableIfNotExists(cs, UserInfo.class);
            TableUtils.createTableIfNotExists(cs, ImageInfo.class);
            TableUtils.createTableIfNotExists(cs, SpecialType.class);
            TableUtils.createTableIfNotExists(cs, Customer.class);
            TableUtils.createTableIfNotExists(cs, User.class);
            TableUtils.createTableIfNotExists(cs, TagInfo.class);
            TableUtils.createTableIfNotExists(cs, MemberTagList.class);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected SQLiteUpgradeHandler[] getUpgradeHandlers() {
        // Returns the same array each time; onUpgrade sorts it in place, which has no effect with
        // one element.
        return upgradeHandlers;
    }
}
