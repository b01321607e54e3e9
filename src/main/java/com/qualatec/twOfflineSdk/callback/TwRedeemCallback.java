package com.qualatec.twOfflineSdk.callback;

public interface TwRedeemCallback {
	/** The redeemed code and the server's whole answer. */
	String onSuccess(String code, String product);

	String onError(int errorCode, String errorMsg);
}
