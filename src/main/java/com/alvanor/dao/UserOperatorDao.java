/*
 * Empty class whose private constructor blocks instantiation from outside.
 */
package com.alvanor.dao;

public class UserOperatorDao {

	private UserOperatorDao() {

	}

}
