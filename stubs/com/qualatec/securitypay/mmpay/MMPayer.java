package com.qualatec.securitypay.mmpay;

import android.content.Context;

/**
 * Stand-in for China Mobile's MM billing SDK: it prints what it was handed and does nothing else.
 */
public class MMPayer {

	public static void mmStart(Context context) {
		System.out.println("MMPayer.mmStart " + context);
	}
}
