/*
 * Turns the raw JSON reply of a redeem request into exactly one call on the given
 * TwRedeemCallback. When resultCode is "0000" it calls onSuccess with the stored code and the
 * reply text. Any other resultCode calls onError with a number and name chosen from that code.
 */
package com.qualatec.securitypay;

import com.qualatec.securitypay.common.TwCallback;
import com.qualatec.twOfflineSdk.callback.TwRedeemCallback;

import org.json.JSONObject;

class RedeemResponseHandler implements TwCallback{

	private final TwRedeemCallback callback;
	private final String code;
	
	RedeemResponseHandler(TwRedeemCallback callback, String code){
		this.callback = callback;
		this.code = code;
	}
	
	@Override
	public void responseData(String returnObject) {
		if(returnObject != null){
			try {
				System.out.println("redeem returns " + returnObject);
				JSONObject returnModel = new JSONObject(returnObject);
				// If resultCode is missing or is not a string, this line throws and the catch
				// below handles it. That reports 10060, the same as a null reply, not the 10061
				// used for an unlisted code.
				String returnCode = (String)returnModel.get("resultCode");
				System.out.println("redeem returnCode is " + returnCode);
				if (returnCode.equals("0000")) {
					callback.onSuccess(code, returnModel.toString());
				} else if (returnCode.equals("0051")) {
					callback.onError(10051, "CodeNotFound");
				} else if (returnCode.equals("0052")) {
					callback.onError(10052, "MaxRedeemsExceeded");
				} else if (returnCode.equals("0053")) {
					callback.onError(10053, "NotYetValid");
				} else if (returnCode.equals("0054")) {
					callback.onError(10054, "MaxAccountsExceeded");
				} else if (returnCode.equals("0055")) {
					callback.onError(10055, "CodeExpired");
				} else {
					callback.onError(10061,  "Unknown");
				}
			} catch (Exception e) {
				callback.onError(10060, "ERROR_NETWORK_FAILURE");
			}
		}else{
			System.out.println("redeem returnObject is null");
			callback.onError(10060, "ERROR_NETWORK_FAILURE");
		}
	}

}
