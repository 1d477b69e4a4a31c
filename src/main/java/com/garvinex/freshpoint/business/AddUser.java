package com.garvinex.freshpoint.business;

/**
 * 商品的添加人 (not filled by any reply)
 */
public class AddUser {
}
