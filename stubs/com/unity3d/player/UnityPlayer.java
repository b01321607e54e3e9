package com.unity3d.player;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Unity engine's side of UnitySendMessage: prints each message and keeps it in sent.
 */
public class UnityPlayer {

	public static final List<String> sent = new ArrayList<String>();

	public static void UnitySendMessage(String gameObject, String method, String message) {
		System.out.println("Unity " + gameObject + "." + method + "(\"" + message + "\")");
		sent.add(method + ":" + message);
	}
}
