/*
 * Two static string helpers: one maps null to empty text, the other filters text before it is
 * spliced into SQL.
 */
package com.alvanor.dao.alarm;

/**
 * 告警类DAO的公共方法
 */
public class BaseDao {

	/**
	 * 空值转为空字符串,不会返回null
	 */
	public static String ifNull(String value){
		return value==null?"":value;
	}

	/**
	 * 去掉拼接到sql中的用户输入里的特殊字符,只保留字母、数字、汉字和日期及列表用到的 - : 空格 , .
	 */
	public static String replaceSpecialSymbol(String value){
		StringBuilder sb = new StringBuilder();
		// value must not be null. Quotes and semicolons are dropped, so "a'b;1" becomes "ab1".
		for(char c : value.toCharArray()){
			if(Character.isLetterOrDigit(c)||c=='-'||c==':'||c==' '||c==','||c=='.'){
				sb.append(c);
			}
		}
		return sb.toString();
	}
}
