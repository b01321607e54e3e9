package com.qualatec.securitypay.bean;

import java.util.List;

/**
 * The pay config, read from the asset tw_pay_config.json.
 */
public class TwPayConfig {
	private String channelsId;
	private String portal;
	private String jlApiKey;
	private String jlPrivateKey;
	private List<PayPoint> payPoints;

	public static class PayPoint {
		public String code;
		public String name;
		public int price;
	}

	public String getChannelsId() {
		return channelsId;
	}
	public String getPortal() {
		return portal;
	}
	public String getJlApiKey() {
		return jlApiKey;
	}
	public String getJlPrivateKey() {
		return jlPrivateKey;
	}

	/** The pay point with this code, or null. */
	public PayPoint getPayPoint(String code) {
		for (PayPoint point : payPoints) {
			if (point.code.equals(code)) {
				return point;
			}
		}
		return null;
	}
}
