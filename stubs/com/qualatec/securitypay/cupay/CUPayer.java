package com.qualatec.securitypay.cupay;

import android.app.Application;
import android.content.Context;

/**
 * Stand-in for China Unicom's billing SDK: it prints what it was handed and does nothing else.
 */
public class CUPayer {

	public static void attachBaseContext(Application application, Context base) {
		System.out.println("CUPayer.attachBaseContext " + application + " " + base);
	}

	public static void init(Context context) {
		System.out.println("CUPayer.init " + context);
	}
}
