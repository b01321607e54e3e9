/*
 * Shares one eagerly built instance whose package-private config field InitPayService writes and
 * getTwPayConfig reads.
 */
package com.qualatec.securitypay;

import com.qualatec.securitypay.bean.TwPayConfig;

public class PaySettings {

	private static final PaySettings instance = new PaySettings();

	/** Set by InitPayService.initTwConfig; null until then. */
	TwPayConfig twPayConfig;

	public static PaySettings getInstance() {
		return instance;
	}

	public TwPayConfig getTwPayConfig() {
		return twPayConfig;
	}
}
