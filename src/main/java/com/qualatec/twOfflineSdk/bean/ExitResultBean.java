/*
 * Holds one result code in a public int field.
 */
package com.qualatec.twOfflineSdk.bean;

public class ExitResultBean {
	public int code;
}
