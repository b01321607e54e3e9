/*
 * Holds one result code as a public int.
 */
package com.qualatec.twOfflineSdk.bean;

public class InitResultBean {
	public int code;
}
