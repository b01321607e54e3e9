package com.qualatec.twOfflineSdk.callback;

/**
 * Answers an SDK call: eventCode is the result code, result the same code as {"code":N}.
 */
public interface TwOfflineCallback {
	void onResponse(int eventCode, String result);
}
