package com.qualatec.securitypay;

public class MobilePayerImpl {

	/** The carrier billing a pay goes through: China Mobile's MM or CMCC, China Unicom, China Telecom. */
	public enum PayMethod {
		MMPAY, CMPAY, CUPAY, CTPAY
	}
}
