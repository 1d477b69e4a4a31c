/*
 * Adapts an ORMLite Dao keyed by String ids to the DataAccessObject interface. Every call except
 * queryBuilder catches SQLException, prints it and returns a neutral value, so callers never see
 * checked exceptions. Failure then looks like an empty result: zero counts, false, or null. The
 * var-arg write methods handle each object separately and add up the per-object results, while the
 * id-based delete works as a single batch.
 */
package com.garvinex.freshpoint.dao.impl;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.misc.TransactionManager;
import com.j256.ormlite.stmt.PreparedQuery;
import com.j256.ormlite.stmt.QueryBuilder;
import com.garvinex.freshpoint.dao.daointerface.DataAccessObject;
import com.garvinex.freshpoint.dao.daointerface.Transaction;

import java.io.Serializable;
import java.sql.SQLException;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * OrmLite Dao的包装类。用于统一各数据库访问的接口
 *
 * @param <T> 实体类类型
 */
public class OrmLiteDaoWrapper<T> implements DataAccessObject<T> {
    /**
     * Uses String as the id type, which is why get, exists and delete by id all take Strings.
     */
    private final Dao<T, String> dao;

    public OrmLiteDaoWrapper(Dao<T, String> dao) {
        this.dao = dao;
    }

    @Override
    public long count() {
        // A failed count returns 0, which cannot be told apart from an empty table.
        long result = 0;
        try {
            result = dao.countOf();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return result;
    }

    @Override
    public int create(final Serializable... objects) {
        int result = 0;
        // Each object has its own try. Example: when three objects are created and the second
        // fails, the other two still run and their counts are summed.
        for (Serializable object : objects) {
            try {
                //noinspection unchecked
                result += dao.create((T) object);
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    @Override
    public int delete(final Serializable... objects) {
        int result = 0;
        for (Serializable object : objects) {
            try {
                //noinspection unchecked
                result += dao.delete((T) object);
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    @Override
    public int delete(String... uuid) {
        int result = 0;
        try {
            // Sends all ids in one call, so a failure returns 0 for the whole batch, not a partial
            // count.
            result = dao.deleteIds(Arrays.asList(uuid));
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return result;
    }

    @Override
    public int clear() {
        int result = 0;
        try {
            // The delete builder has no where clause here, so every row in the table is removed.
            result = dao.deleteBuilder().delete();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return result;
    }

    @Override
    public boolean exists(String uuid) {
        boolean result = false;
        try {
            result = dao.idExists(uuid);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return result;
    }

    @Override
    public T get(final String uuid) {
        T result = null;
        try {
            result = dao.queryForId(uuid);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return result;
    }

    @Override
    public List<T> getAll() {
        List<T> result = null;
        try {
            result = dao.queryForAll();
            // getAll never returns null: a null from the Dao or a failure both give an empty list
            // that cannot be modified.
            if (result == null) {
                result = Collections.emptyList();
            }
        } catch (SQLException e) {
            e.printStackTrace();
            result = Collections.emptyList();
        }
        return result;
    }

    @Override
    public List<T> getByField(Map<String, Object> fieldValues) {
        List<T> result = null;
        try {
            // Returns only rows that match every column and value entry in the map.
            result = dao.queryForFieldValues(fieldValues);
            if (result == null) {
                result = Collections.emptyList();
            }
        } catch (SQLException e) {
            e.printStackTrace();
            result = Collections.emptyList();
        }
        return result;
    }

    @Override
    public int update(final Serializable... objects) {
        int result = 0;
        for (Serializable object : objects) {
            try {
                //noinspection unchecked
                result += dao.update((T) object);
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    @Override
    public int createOrUpdate(Serializable... objects) {
        int result = 0;
        for (Serializable object : objects) {
            try {
                //noinspection unchecked
                result += dao.createOrUpdate((T) object).getNumLinesChanged();
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    @Override
    public int executeRaw(String sql, String... arguments) {
        int result = 0;
        try {
            // An empty argument list goes through executeRawNoArgs; otherwise the arguments are
            // bound to the statement.
            if (arguments.length <= 0) {
                result = dao.executeRawNoArgs(sql);
            } else {
                result = dao.executeRaw(sql, arguments);
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return result;
    }

    @Override
    public int updateRaw(String sql, String... arguments) {
        int result = 0;
        try {
            // The arguments are always passed, even when there are none.
            result = dao.updateRaw(sql, arguments);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return result;
    }

    @Override
    public <V> V call(Transaction<V> transaction) {
        V result = null;
        try {
            // Runs the callable inside one transaction on the Dao's connection source, committing
            // on normal return and rolling back if it throws. A failure returns null, the same as
            // a transaction that returns null.
            result = TransactionManager.callInTransaction(dao.getConnectionSource(), transaction);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return result;
    }

    @Override
    public QueryBuilder<T, String> queryBuilder() {
        return dao.queryBuilder();
    }

    @Override
    public List<T> query(PreparedQuery<T> preparedQuery) {
        List<T> list = null;
        try {
            // Unlike getAll, this returns null rather than an empty list when the query fails.
            list = dao.query(preparedQuery);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return list;

    }

}
