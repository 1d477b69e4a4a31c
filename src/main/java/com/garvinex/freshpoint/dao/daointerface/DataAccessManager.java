package com.garvinex.freshpoint.dao.daointerface;

/**
 * Hands out one data access object per entity class; the SQLite implementation returns null when
 * one cannot be built.
 */
public interface DataAccessManager {

    /**
     * 获取指定对象类的dao对象
     *
     * @param clazz 对象类类型
     * @param <T> 对象的类型
     * @return 对象的dao
     */
    <T> DataAccessObject<T> getDataAccessObject(Class<T> clazz);
}
