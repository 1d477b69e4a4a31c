// Stand-in for the LeanCloud query: keeps its conditions.
package com.avos.avoscloud;

import java.util.HashMap;
import java.util.Map;

public class AVQuery<T> {
	final Map<String, Object> where = new HashMap<String, Object>();

	public AVQuery<T> whereEqualTo(String key, Object value) {
		where.put(key, value);
		return this;
	}
}
