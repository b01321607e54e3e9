/*
 * Carries a single int result code in a public field.
 */
package com.qualatec.twOfflineSdk.bean;

public class LoginResultBean {
	public int code;
}
