/*
 * Bridges a blocking GET to a main-thread callback: send builds the URL and the handler on the
 * caller's thread, a new thread runs get, and its result is posted back through a Handler on the
 * main looper.
 */
package com.qualatec.securitypay;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.qualatec.securitypay.common.TwCallback;
import com.qualatec.twOfflineSdk.callback.TwRedeemCallback;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Sends a code to the redeem server: a GET of redeemUrl?code=<code>, off the main thread. Its body, or
 * null when the request fails, goes to RedeemResponseHandler on the main thread.
 */
public class RedeemRequest {

	public static void send(String redeemUrl, String code, TwRedeemCallback callback) {
		// Uri.encode keeps a code with & or spaces as one query value; redeemUrl is used as given.
		final String url = redeemUrl + "?code=" + Uri.encode(code);
		final TwCallback handler = new RedeemResponseHandler(callback, code);
		final Handler mainHandler = new Handler(Looper.getMainLooper());
		new Thread(new Runnable() {
			@Override
			public void run() {
				final String body = get(url);
				mainHandler.post(new Runnable() {
					@Override
					public void run() {
						handler.responseData(body);
					}
				});
			}
		}).start();
	}

	private static String get(String url) {
		try {
			HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
			connection.setConnectTimeout(10000);
			connection.setReadTimeout(10000);
			// Joining the lines drops their line breaks, so a multi-line body arrives as one line.
			try (BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream(), "UTF-8"))) {
				StringBuilder body = new StringBuilder();
				String line;
				while ((line = reader.readLine()) != null) {
					body.append(line);
				}
				return body.toString();
			}
		} catch (Exception e) {
			System.out.println("redeem request to " + url + " failed: " + e);
			return null;
		}
	}
}
