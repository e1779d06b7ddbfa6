/*
 * Builds the query-condition array from alternating key and value arguments.
 */
package com.alvanor;

import net.sf.json.JSONArray;
import net.sf.json.JSONObject;

/**
 * 前端的查询条件数组[{"Key":..,"Value":..}]
 */
public class WhereParams {
	public static JSONArray of(String... keyvalues) {
		JSONArray param = new JSONArray();
		// An odd number of arguments fails on the last key's missing value.
		for (int i = 0; i < keyvalues.length; i += 2) {
			param.add(new JSONObject().accumulate("Key", keyvalues[i]).accumulate("Value", keyvalues[i + 1]));
		}
		return param;
	}
}
