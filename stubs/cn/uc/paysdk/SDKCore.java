package cn.uc.paysdk;

import android.app.Application;

/**
 * Stand-in for the UC channel SDK: it prints what it was handed and does nothing else.
 */
public class SDKCore {

	public static void registerEnvironment(Application application) {
		System.out.println("UC SDKCore.registerEnvironment " + application);
	}
}
