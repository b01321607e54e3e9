package com.qualatec.securitypay.bdpx;

import android.content.Context;

/**
 * Stand-in for the Baidu channel SDK: it prints what it was handed and does nothing else.
 */
public class BaiduManager {

	public static void doInit(Context context) {
		System.out.println("BaiduManager.doInit " + context);
	}
}
