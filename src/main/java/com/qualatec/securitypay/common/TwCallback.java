package com.qualatec.securitypay.common;

/**
 * Gets a server's answer: the body, or null when the request failed.
 */
public interface TwCallback {
	void responseData(String returnObject);
}
