package com.qualatec.securitypay.carrier;

import com.qualatec.securitypay.MobilePayerImpl;

/**
 * Stand-in for the carriers' billing, which charges a pay point to the player's phone bill. It charges
 * nothing: every charge answers unpaid, unless a test's own call to setPaid says otherwise.
 */
public class CarrierBilling {

	private static boolean paid = false;

	public static void setPaid(boolean paid) {
		CarrierBilling.paid = paid;
	}

	public static boolean charge(MobilePayerImpl.PayMethod method, String name, int price, String orderNumber) {
		System.out.println("CarrierBilling.charge " + method + " " + name + " " + price + " order " + orderNumber + (paid ? " paid" : " unpaid"));
		return paid;
	}
}
