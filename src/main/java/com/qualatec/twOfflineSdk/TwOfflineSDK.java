package com.qualatec.twOfflineSdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

import com.qualatec.securitypay.InitPayService;
import com.qualatec.securitypay.PaySettings;
import com.qualatec.securitypay.RedeemRequest;
import com.qualatec.securitypay.bean.TwPayConfig;
import com.qualatec.securitypay.carrier.CarrierBilling;
import com.qualatec.twOfflineSdk.callback.TwOfflineCallback;
import com.qualatec.twOfflineSdk.callback.TwRedeemCallback;

/**
 * The game's entry to the offline SDK. Every answer is a result code, given to the callback both as
 * eventCode and as {"code":N}.
 */
public class TwOfflineSDK {

	private static boolean inited;

	public static void onCreate(Activity activity) {
		System.out.println("TwOfflineSDK onCreate " + activity);
	}

	public static void onStart(Activity activity) {
		System.out.println("TwOfflineSDK onStart " + activity);
	}

	public static void onRestart(Activity activity) {
		System.out.println("TwOfflineSDK onRestart " + activity);
	}

	public static void onResume(Activity activity) {
		System.out.println("TwOfflineSDK onResume " + activity);
	}

	public static void onPause(Activity activity) {
		System.out.println("TwOfflineSDK onPause " + activity);
	}

	public static void onStop(Activity activity) {
		System.out.println("TwOfflineSDK onStop " + activity);
	}

	public static void onActivityResult(int requestCode, int resultCode, Intent data) {
		System.out.println("TwOfflineSDK onActivityResult " + requestCode + " " + resultCode);
	}

	public static void onNewIntent(Intent intent) {
		System.out.println("TwOfflineSDK onNewIntent " + intent);
	}

	private static void answer(TwOfflineCallback callback, int code) {
		callback.onResponse(code, "{\"code\":" + code + "}");
	}

	/** 4000 when ready; 4001 when gameId is empty or the SDK was not set up at app start. */
	public static void init(Activity activity, String gameId, TwOfflineCallback callback) {
		inited = gameId != null && gameId.length() > 0 && InitPayService.getInstance().isLauched();
		answer(callback, inited ? 4000 : 4001);
	}

	/** 3000 when init succeeded, 3001 else. */
	public static void login(Activity activity, TwOfflineCallback callback) {
		answer(callback, inited ? 3000 : 3001);
	}

	/**
	 * 1000 when refused before billing (not initialised, unknown pay code), 2000 when the carrier did
	 * not charge, 9999 when paid.
	 */
	public static void pay(String payCode, String orderNumber, Activity activity, TwOfflineCallback callback) {
		TwPayConfig.PayPoint point = inited ? PaySettings.getInstance().getTwPayConfig().getPayPoint(payCode) : null;
		if (point == null) {
			answer(callback, 1000);
		} else {
			answer(callback, CarrierBilling.charge(InitPayService.getInstance().getPayType(), point.name, point.price, orderNumber) ? 9999 : 2000);
		}
	}

	/**
	 * Asks the player whether to leave the game: 5000 confirmed, 5001 cancelled. A finishing activity
	 * gets no dialog, only 5000; the SDK keeps no reference to it.
	 */
	public static void destory(Activity activity, final TwOfflineCallback callback) {
		if (activity.isFinishing()) {
			answer(callback, 5000);
			return;
		}
		new AlertDialog.Builder(activity)
				.setMessage("确定退出游戏吗？")
				.setCancelable(false)
				.setPositiveButton("退出", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						answer(callback, 5000);
					}
				})
				.setNegativeButton("取消", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						answer(callback, 5001);
					}
				})
				.show();
	}

	/** The declaration list of the offline setting, as JSON text. */
	public static String getDeclareMsg() {
		return String.valueOf(InitPayService.getInstance().twOfflineSetting.getDeclareMsg());
	}

	public static void redeemCode(String code, TwRedeemCallback callback) {
		RedeemRequest.send(InitPayService.getInstance().twOfflineSetting.getRedeemUrl(), code, callback);
	}
}
