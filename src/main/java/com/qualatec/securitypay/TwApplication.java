/*
 * Starts the payment and channel SDKs once per launch, and only in the process whose name equals
 * the package name. Startup loads the offline settings from assets into InitPayService, then reads
 * the channel id and portal from the PaySettings config. A UC channel with the UC SDK enabled
 * registers only the UC environment. Any other channel gets a carrier pay method chosen from the
 * portal and starts that carrier's SDK. It then starts Baidu, JinLi, Oppo and Bugly where the
 * settings list the channel or enable them.
 */
package com.qualatec.securitypay;

import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;

import cn.uc.paysdk.SDKCore;

import com.qualatec.securitypay.bdpx.BaiduManager;
import com.qualatec.securitypay.bean.TwPayConfig;
import com.qualatec.securitypay.common.DeviceUtil;
import com.qualatec.securitypay.cupay.CUPayer;
import com.qualatec.securitypay.jinli.JinLiManager;
import com.qualatec.securitypay.mmpay.MMPayer;
import com.qualatec.securitypay.oppo.OppoManager;
import com.qualatec.twOfflineSdk.tools.Tools;
import com.tencent.bugly.crashreport.CrashReport;

public class TwApplication extends Application {

	/**
	 * Set only inside onCreateInit from the pay config. It stays null when there is no config or
	 * when this process is not the main one.
	 */
	public static String channelid;
	@Override
	public void onCreate() {
		super.onCreate();
		InitPayService mInitPayService = InitPayService.getInstance();
		// The launched flag lives on the shared InitPayService singleton, so a repeated onCreate
		// in the same process does not initialise again.
		if (!mInitPayService.isLauched()) {
			boolean isInMainProcess = false;
			String mCurProcessName = "";
			// A failed lookup leaves the name empty, which counts as not the main process, so
			// nothing is initialised.
			try {
				mCurProcessName = DeviceUtil.getCurProcessName(getApplicationContext());
			} catch (Exception e) {
			}
			System.out.println("getCurProcessName:" + mCurProcessName);
			System.out.println("getPackageName:" + getApplicationContext().getPackageName());
			if (mCurProcessName != null && mCurProcessName.length() > 0 && mCurProcessName.equalsIgnoreCase(getApplicationContext().getPackageName())) {
				isInMainProcess = true;
			}
			// only initialise in the main process
			if (isInMainProcess) {
				onCreateInit(this);
				mInitPayService.setLauched(true);
			}
		}

	}
	
	public void onCreateInit(Application context) {
		///init all sdks' information  对第三方的配置  
		InitPayService mInitPayService = InitPayService.getInstance();
		// 对离线计费的配置
		InitPayService.getInstance().twOfflineSetting = Tools.getSettingFromAssets(context.getApplicationContext());
		// Everything below reads twOfflineSetting without a null check, so the assets load above
		// must yield a settings object.
		mInitPayService.initTwConfig(context);

		MobilePayerImpl.PayMethod pay = null;
		TwPayConfig mTwPayConfig = PaySettings.getInstance().getTwPayConfig();
		String portal = null;
		// With no pay config, no channel id is set and no SDK is started.
		if (mTwPayConfig != null) {
			channelid = mTwPayConfig.getChannelsId();
			mInitPayService.setChannelsId(channelid);
			// if the channelid is one from UCsdk
			if (InitPayService.getInstance().twOfflineSetting.getChannelUC() != null && InitPayService.getInstance().twOfflineSetting.isUcSDKUsed() &&
					InitPayService.getInstance().twOfflineSetting.getChannelUC().contains(channelid)) {
				System.out.println("UcSdk Init");
				SDKCore.registerEnvironment(context);
			} else {
				portal = mTwPayConfig.getPortal();
				if (portal != null && (portal.equals("NONE") || portal.equals("MIGAME"))) {
					// NONE and MIGAME let the service choose; an unrecognised or missing portal
					// leaves pay null and starts no carrier SDK.
					pay = mInitPayService.getPayType();
				} else if ("MM".equals(portal))
					pay = MobilePayerImpl.PayMethod.MMPAY;
				else if ("CMCC".equals(portal))
					pay = MobilePayerImpl.PayMethod.CMPAY;
				else if ("CUCC".equals(portal))
					pay = MobilePayerImpl.PayMethod.CUPAY;
				else if ("CTCC".equals(portal))
					pay = MobilePayerImpl.PayMethod.CTPAY;
				if (pay != null) {
					// When getPayType returns null, no carrier SDK starts, but the Baidu, JinLi,
					// Oppo and Bugly checks below still run.
					switch (pay) {
					case MMPAY:
						System.out.println("MMSdk Init");
						MMPayer.mmStart(context);
						break;
					case CMPAY:
						try { // load the native lib
							// CMPAY and CTPAY load the same native library. A load failure is only
							// logged, and the finished message prints either way.
							System.loadLibrary("megjb");
						} catch (Exception | UnsatisfiedLinkError e) {
							System.out.println("CMPAY init faided");
						}
						System.out.println("CMPAY init finished");
						break;
					case CUPAY:
						try {
							CUPayer.init(context);
							System.out.println("CUPayer init succeed");
						} catch (UnsatisfiedLinkError e) {
							System.out.println(e.getMessage());
						}
						break;
					case CTPAY:
						// CTPAY does nothing unless the offline settings enable egame launch.
						if (InitPayService.getInstance().twOfflineSetting.isEgameLaunch()) {
							try { // load the native lib
								System.loadLibrary("megjb");
							} catch (Exception | UnsatisfiedLinkError e) {
								System.out.println("CTPAY init faided");
							}
							System.out.println("CTPAY init finished");
						}
						break;
					default:
						break;
					}
				}
				// These checks are independent of each other, so a channel id listed in several
				// settings starts every matching SDK.
				if (InitPayService.getInstance().twOfflineSetting.getChannelBD() != null && InitPayService.getInstance().twOfflineSetting.getChannelBD().contains(channelid)) {
					System.out.println("BDSdk Init");
					BaiduManager.doInit(context);
				}
				if (InitPayService.getInstance().twOfflineSetting.getChannelJL() != null && InitPayService.getInstance().twOfflineSetting.getChannelJL().contains(channelid)) {
					System.out.println("JinLi Init");
					JinLiManager.onCreateJL(mInitPayService.getJlApiKey(), mInitPayService.getJlPrivateKey(), context);
				}

				if (InitPayService.getInstance().twOfflineSetting.getChannelOpoo() != null && InitPayService.getInstance().twOfflineSetting.getChannelOpoo().contains(channelid)) {
					System.out.println("Oppo Init");
					// init the oppoSdk
					ApplicationInfo appInfo = getApplicationInfo();
					String pkgName = appInfo.packageName;
					OppoManager.onInit(pkgName, context);
				}

				// Bugly starts only when it is enabled and has an app id, and only on the non-UC
				// path.
				if (InitPayService.getInstance().twOfflineSetting.isBuglyOpen() && InitPayService.getInstance().twOfflineSetting.getBuglyAppId() != null) {
					System.out.println("bugly appId:" + InitPayService.getInstance().twOfflineSetting.getBuglyAppId());
					CrashReport.initCrashReport(getApplicationContext(), InitPayService.getInstance().twOfflineSetting.getBuglyAppId(), true);
				}
			}
		}

	}

	@Override
	protected void attachBaseContext(Context base) {
		super.attachBaseContext(base);
		// This runs before onCreate, so CUPayer receives the base context even in processes that
		// skip initialisation.
		CUPayer.attachBaseContext(this, base);
	}
}
