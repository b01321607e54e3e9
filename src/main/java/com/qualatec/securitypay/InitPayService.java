/*
 * Holds the pay side's shared state in one eagerly built singleton: initTwConfig keeps the
 * application context and loads the pay config into PaySettings, which the two key getters read.
 * getPayType uses that stored context, so initTwConfig must run first or the call throws a
 * NullPointerException. The lauched flag is only stored and read back here.
 */
package com.qualatec.securitypay;

import android.content.Context;
import android.telephony.TelephonyManager;

import com.qualatec.securitypay.bean.TwPayConfig;
import com.qualatec.twOfflineSdk.bean.TwOfflineSetting;
import com.qualatec.twOfflineSdk.tools.Tools;

import java.util.Arrays;

public class InitPayService {

	private static final InitPayService instance = new InitPayService();

	public TwOfflineSetting twOfflineSetting;
	private boolean lauched;
	private Context context;
	private String channelsId;

	public static InitPayService getInstance() {
		return instance;
	}

	public boolean isLauched() {
		return lauched;
	}

	public void setLauched(boolean lauched) {
		this.lauched = lauched;
	}

	/** Loads the pay config from the asset tw_pay_config.json into PaySettings. */
	public void initTwConfig(Context context) {
		this.context = context.getApplicationContext();
		// A missing or unreadable asset leaves the config null, and getJlApiKey and
		// getJlPrivateKey then throw.
		PaySettings.getInstance().twPayConfig = (TwPayConfig) Tools.fromAssets(context, "tw_pay_config.json", TwPayConfig.class);
	}

	public void setChannelsId(String channelsId) {
		this.channelsId = channelsId;
	}

	/** The carrier of the SIM, by its operator code; null for no SIM or another operator. */
	public MobilePayerImpl.PayMethod getPayType() {
		String operator = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getSimOperator();
		// For example "46001" matches the second list and gives CUPAY; MMPAY is never returned
		// here.
		if (Arrays.asList("46000", "46002", "46004", "46007", "46008").contains(operator)) {
			return MobilePayerImpl.PayMethod.CMPAY;
		} else if (Arrays.asList("46001", "46006", "46009").contains(operator)) {
			return MobilePayerImpl.PayMethod.CUPAY;
		} else if (Arrays.asList("46003", "46005", "46011").contains(operator)) {
			return MobilePayerImpl.PayMethod.CTPAY;
		}
		return null;
	}

	public String getJlApiKey() {
		return PaySettings.getInstance().getTwPayConfig().getJlApiKey();
	}

	public String getJlPrivateKey() {
		return PaySettings.getInstance().getTwPayConfig().getJlPrivateKey();
	}
}
