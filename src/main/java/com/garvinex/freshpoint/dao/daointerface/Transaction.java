package com.garvinex.freshpoint.dao.daointerface;

import java.util.concurrent.Callable;

/**
 * 事务执行体
 * @param <T> 执行结果类型
 */
public interface Transaction<T> extends Callable<T> {
}
