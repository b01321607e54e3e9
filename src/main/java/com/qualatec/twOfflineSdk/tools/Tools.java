/*
 * Gathers static helpers around Gson and Android. getSettingFromAssets is fromAssets fixed to one
 * asset name and type, so its callers need no cast of their own.
 */
package com.qualatec.twOfflineSdk.tools;

import android.app.Activity;
import android.content.Context;

import com.google.gson.Gson;
import com.qualatec.twOfflineSdk.bean.TwOfflineSetting;

import java.io.InputStreamReader;
import java.io.Reader;

public class Tools {

	public static Object ToObject(String json, Class<?> clazz) {
		return new Gson().fromJson(json, clazz);
	}

	public static String getPackageName(Activity activity) {
		return activity.getPackageName();
	}

	public static TwOfflineSetting getSettingFromAssets(Context context) {
		return (TwOfflineSetting) fromAssets(context, "tw_offline_setting.json", TwOfflineSetting.class);
	}

	/**
	 * Reads a JSON asset into the given class; a missing or unreadable asset gives null.
	 */
	public static Object fromAssets(Context context, String name, Class<?> clazz) {
		// Try-with-resources closes the stream on every path. The catch takes both I/O and JSON
		// errors, and an empty asset also yields null, since Gson returns null at end of input.
		try (Reader reader = new InputStreamReader(context.getAssets().open(name), "UTF-8")) {
			return new Gson().fromJson(reader, clazz);
		} catch (Exception e) {
			System.out.println("asset " + name + " not read: " + e);
			return null;
		}
	}
}
