package com.qualatec.securitypay.oppo;

import android.content.Context;

/**
 * Stand-in for the Oppo channel SDK: it prints what it was handed and does nothing else.
 */
public class OppoManager {

	public static void onInit(String packageName, Context context) {
		System.out.println("OppoManager.onInit " + packageName + " " + context);
	}
}
