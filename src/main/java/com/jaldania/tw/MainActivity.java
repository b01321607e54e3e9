/*
 * Hosts the Unity player and mirrors its lifecycle into TwOfflineSDK. Each override first lets
 * UnityPlayerActivity handle the event, then passes the same activity, intent or result codes to
 * the matching static SDK method. The constructor also records the instance in a static field.
 */
package com.jaldania.tw;

import android.content.Intent;
import android.os.Bundle;

import com.qualatec.twOfflineSdk.TwOfflineSDK;
import com.qualatec.twOfflineSdk.callback.TwOfflineCallback;
import com.unity3d.player.UnityPlayerActivity;

public class MainActivity extends UnityPlayerActivity{

    /**
     * Every constructed instance overwrites this, so it refers to the most recently created
     * activity, not necessarily the live one; nothing here clears it in onDestroy.
     */
    public static MainActivity currentActivity = null;
	
	public MainActivity() {
		currentActivity = this;
	}

    private static final String gameVer = "1.0";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		TwOfflineSDK.onCreate(this);
	}

    @Override
    protected void onPause() {
        super.onPause();
        TwOfflineSDK.onPause(this);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        TwOfflineSDK.onRestart(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        TwOfflineSDK.onResume(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        TwOfflineSDK.onStart(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        TwOfflineSDK.onStop(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The teardown result is ignored because the callback body is empty, unlike Pay.exit,
        // which reads the result code.
        TwOfflineSDK.destory(this, new TwOfflineCallback() {

            @Override
            public void onResponse(int eventCode, String result) {

            }
        });
    }

    @Override
    protected void onActivityResult( int requestCode, int resultCode, Intent data ) {
        super.onActivityResult(requestCode, resultCode, data);
        TwOfflineSDK.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onNewIntent(Intent intent)
    {
        super.onNewIntent(intent);
        TwOfflineSDK.onNewIntent(intent);
    }
}
