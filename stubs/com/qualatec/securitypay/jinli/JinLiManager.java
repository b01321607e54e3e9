package com.qualatec.securitypay.jinli;

import android.content.Context;

/**
 * Stand-in for the JinLi (Gionee) channel SDK: it prints what it was handed and does nothing else.
 */
public class JinLiManager {

	public static void onCreateJL(String apiKey, String privateKey, Context context) {
		System.out.println("JinLiManager.onCreateJL " + apiKey + " " + privateKey + " " + context);
	}
}
