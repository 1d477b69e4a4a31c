/*
 * Holds one system label's name and id, plus a selection flag that starts false.
 */
package com.garvinex.freshpoint.business;

import java.io.Serializable;

/**
 * 系统标签
 */
public final class SystemLableInfo implements Serializable {

	public String name = "";
	public String id = "";
	public boolean isSelect = false;
}
