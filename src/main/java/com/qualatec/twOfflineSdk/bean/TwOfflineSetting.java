/*
 * Gson fills the private fields by name from the JSON keys. With only getters, values change only
 * by parsing again, and keys absent from the JSON leave null or false.
 */
package com.qualatec.twOfflineSdk.bean;

import com.google.gson.JsonArray;

import java.util.List;

/**
 * The offline setting, read from the asset tw_offline_setting.json.
 */
public class TwOfflineSetting {
	private List<String> channelUC;
	private boolean ucSDKUsed;
	private List<String> channelBD;
	private List<String> channelJL;
	private List<String> channelOpoo;
	private boolean egameLaunch;
	private boolean buglyOpen;
	private String buglyAppId;
	private String redeemUrl;
	/**
	 * Kept as a Gson JsonArray, so getDeclareMsg returns the parsed tree rather than typed
	 * objects.
	 */
	private JsonArray declareMsg;
	public List<String> getChannelUC() {
		return channelUC;
	}
	public boolean isUcSDKUsed() {
		return ucSDKUsed;
	}
	public List<String> getChannelBD() {
		return channelBD;
	}
	public List<String> getChannelJL() {
		return channelJL;
	}
	public List<String> getChannelOpoo() {
		return channelOpoo;
	}
	public boolean isEgameLaunch() {
		return egameLaunch;
	}
	public boolean isBuglyOpen() {
		return buglyOpen;
	}
	public String getBuglyAppId() {
		return buglyAppId;
	}
	public String getRedeemUrl() {
		return redeemUrl;
	}
	public JsonArray getDeclareMsg() {
		return declareMsg;
	}
}
