package com.jaldania.tw;

import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The start: does the Unity game's part under Robolectric. It builds MainActivity and calls Pay's public
 * methods in the game's order, on -DgameId, -DpayCode, -DredeemCode and -Dphone, printing what each
 * returns; the Unity stand-in prints what Unity is sent. Not a test: the README runs it by name.
 */
@RunWith(RobolectricTestRunner.class)
public class GameExample {

    @Test
    public void play() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Pay pay = new Pay();
        pay.init(activity, System.getProperty("gameId", "1001"));
        System.out.println("getAbout: " + pay.getAbout());
        System.out.println("getPackageName: " + pay.getPackageName(activity));
        pay.pay(activity, System.getProperty("payCode", "001"));
        RedeemTest.redeem(activity, System.getProperty("redeemCode", "WELCOME2026"));
        pay.call(activity, System.getProperty("phone", "4000000000"));
        android.content.Intent dial = shadowOf(activity).getNextStartedActivity();
        System.out.println("call started: " + dial.getAction() + " " + dial.getData());
        pay.exit(activity);
        System.out.println("exit dialog shown, the player presses cancel");
        ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("game still running: " + !activity.isFinishing());
    }
}
