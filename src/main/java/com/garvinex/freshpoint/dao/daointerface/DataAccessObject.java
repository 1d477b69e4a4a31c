package com.garvinex.freshpoint.dao.daointerface;

import com.j256.ormlite.stmt.PreparedQuery;
import com.j256.ormlite.stmt.QueryBuilder;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * 数据访问（CRUD）接口
 *
 * @param <T> 实体类型
 */
public interface DataAccessObject<T> {

    /**
     * 对象数量
     * @return 对象数量
     */
    long count();

    /**
     * 创建对象
     *
     * @param entity 待创建的对象
     * @return 创建的对象数量
     */
    int create(final Serializable... entity);

    /**
     * 删除对象
     *
     * @param entity 待删除的对象
     * @return 删除的对象数
     */
    int delete(final Serializable... entity);

    /**
     * 删除id对应的对象
     * @param ids 待删除对象的id
     * @return 删除的对象数
     */
    int delete(final String... ids);

    /**
     * 删除所有对象（清空表）
     * @return 删除的对象数
     */
    int clear();

    /**
     * 判断id对应的对象是否存在
     * @param id 待判断对象的id
     * @return 存在则返回true,否则返回false;
     */
    boolean exists(final String id);

    /**
     * 获取指定id的对象
     *
     * @param uuid 待获取对象的id
     * @return 存在则返回指定id的对象，否则返回null
     */
    T get(final String uuid);

    /**
     * 获取所有对象
     *
     * @return 对象列表
     */
    List<T> getAll();

    /**
     * 按指定的列值获取对象
     *
     * @param fieldValues <列名,列值>集合
     * @return 符合条件的对象列表
     */
    List<T> getByField(Map<String, Object> fieldValues);

    /**
     * 更新对象
     *
     * @param entity 待更新的对象
     * @return 更新的对象数量
     */
    int update(final Serializable... entity);

    /**
     * 创建或者更新对象
     *
     * @param entity 需要创建或者更新的对象
     * @return 变更的行数
     */
    int createOrUpdate(final Serializable... entity);

    /**
     * 执行原生SQL语句。可以用于SQL语句能执行但是ORMLite不支持的情况
     *
     * @param sql        原生SQL
     * @param arguments 语句参数
     * @return 返回语句影响的行数
     */
    int executeRaw(String sql, String... arguments);

    /**
     * 执行原生SQL语句。可以用于SQL语句能执行但是ORMLite不支持的情况
     *
     * @param sql        原生SQL
     * @param arguments 语句参数
     * @return 返回语句影响的行数
     */
    int updateRaw(String sql, String... arguments);

    /**
     * 以事务的方式进行RDB操作
     * @param transaction 注入的事务体
     * @param <V> 执行的返回结果
     * @return 执行结果。没有则返回null
     */
    <V> V call(Transaction<V> transaction);

    /**
     * 创建查询构建器
     * @return 查询构建器
     */
    QueryBuilder<T, String> queryBuilder();

    /**
     * 查询数据库
     * @param preparedQuery 预编译的查询语句
     * @return 返回查询结果
     */
    List<T> query(PreparedQuery<T> preparedQuery);

}
