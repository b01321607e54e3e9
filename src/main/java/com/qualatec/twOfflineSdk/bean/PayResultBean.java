/*
 * Carries one int result code, public and unguarded.
 */
package com.qualatec.twOfflineSdk.bean;

public class PayResultBean {
	public int code;
}
