/*
 * Builds a fresh MainActivity for each test and calls Pay as the game scripts would, reading
 * results from captured System.out and from UnityPlayer.sent. Per the assertions, init answers
 * appear as {"code":N} text and pay results reach UnityPlayer as OnPayFinish, 0 for paid and 1
 * otherwise. Confirming exit ends the process with status 0. CarrierBilling's paid flag and
 * UnityPlayer.sent are static and shared across tests, so setUp empties the list and tearDown
 * clears the flag.
 */
package com.jaldania.tw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.qualatec.securitypay.carrier.CarrierBilling;
import com.unity3d.player.UnityPlayer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.security.Permission;

/**
 * MainActivity and Pay's public methods, called as the Unity game's scripts call them.
 */
@RunWith(RobolectricTestRunner.class)
public class PayTest {

    /**
     * Receives all of System.out for the test, so answers that callbacks print can be searched.
     */
    private final ByteArrayOutputStream out = new ByteArrayOutputStream();
    private PrintStream stdout;
    private ActivityController<MainActivity> controller;
    private MainActivity activity;
    private final Pay pay = new Pay();

    @Before
    public void setUp() {
        stdout = System.out;
        System.setOut(new PrintStream(out, true));
        // setup() runs create, start, postCreate, resume and visible, so the log already holds
        // onCreate, onStart and onResume before any test body runs.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        // sent is a static list, so it is emptied here to keep earlier tests' messages out of the
        // exact list comparison in the pay test.
        UnityPlayer.sent.clear();
    }

    @After
    public void tearDown() {
        // Without this reset, a paid flag set by one test would make later charges succeed.
        CarrierBilling.setPaid(false);
        System.setOut(stdout);
        System.out.print(out);
    }

    @Test
    public void mainActivityForwardsEveryLifecycleEvent() {
        // The chain adds pause, stop, restart, start, resume and a new intent, and receiveResult
        // then delivers onActivityResult.
        controller.pause().stop().restart().start().resume().newIntent(new Intent("x"));
        Intent request = new Intent("y");
        activity.startActivityForResult(request, 1);
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, null);
        // Only checks that each event was printed at least once, not their order or count.
        for (String event : new String[] {"onCreate", "onStart", "onResume", "onPause", "onStop", "onRestart",
                "onNewIntent", "onActivityResult"}) {
            assertTrue(event, out.toString().contains("TwOfflineSDK " + event));
        }
    }

    @Test
    public void initLogsInOnlyWithAGameId() {
        // The test expects Pay.init to also log in: 4000 from init, then 3000 from login.
        pay.init(activity, "1001");
        assertTrue(out.toString().contains("{\"code\":4000}"));
        assertTrue(out.toString().contains("{\"code\":3000}"));
        out.reset();
        // An empty gameId makes TwOfflineSDK.init answer 4001, and the absence of any 300x answer
        // shows that login gave no answer.
        pay.init(activity, "");
        assertTrue(out.toString().contains("{\"code\":4001}"));
        assertFalse(out.toString().contains("{\"code\":300"));
    }

    @Test
    public void payTellsUnityWhetherTheCarrierCharged() {
        pay.init(activity, "1001");
        // Right after init the carrier flag is false, so CarrierBilling.charge returns false and
        // pay answers 2000.
        pay.pay(activity, "001");
        assertTrue(out.toString().contains("{\"code\":2000}"));
        CarrierBilling.setPaid(true);
        pay.pay(activity, "001");
        // The code 999 is expected to find no pay point, which gives 1000 before any charge.
        pay.pay(activity, "999");
        assertTrue(out.toString().contains("{\"code\":1000}"));
        // Initialising again with an empty gameId sets inited to false, so even the known code 001
        // answers 1000.
        pay.init(activity, "");
        pay.pay(activity, "001");
        // Traced: 001 unpaid gives 2000 and 1, 001 paid gives 9999 and 0, 999 gives 1000 and 1,
        // and 001 after the failed init gives 1000 and 1.
        assertEquals("[OnPayFinish:1, OnPayFinish:0, OnPayFinish:1, OnPayFinish:1]", UnityPlayer.sent.toString());
    }

    private void press(int button) {
        // The latest dialog is the one the last exit call showed, and idling the main looper runs
        // whatever the click posted.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void exitAsksThePlayer() {
        pay.exit(activity);
        press(DialogInterface.BUTTON_NEGATIVE);
        assertTrue(out.toString().contains("{\"code\":5001}"));
        assertFalse(activity.isFinishing());

        pay.exit(activity);
        // Turns System.exit into a SecurityException that carries the status, so the test JVM
        // keeps running. The empty checkPermission lets every other check pass.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission permission) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            // Confirming must reach System.exit(0), and reaching fail means the click returned
            // normally instead.
            press(DialogInterface.BUTTON_POSITIVE);
            fail("the game did not end");
        } catch (SecurityException e) {
            assertEquals("exit 0", e.getMessage());
        } finally {
            // Cleared in finally so the override never outlives this test, whether it passes or
            // fails.
            System.setSecurityManager(null);
        }
    }

    @Test
    public void finishingActivityGetsNoDialog() {
        // Clearing first stops a dialog left by an earlier test from spoiling the null check.
        ShadowDialog.reset();
        activity.finish();
        // After finish, isFinishing is true, so any destory call made while the activity winds
        // down answers 5000 without building a dialog.
        controller.pause().stop().destroy();
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void aboutPackageNameAndCall() {
        assertEquals("本游戏由 Jaldania 发行，客服电话 4000000000", pay.getAbout());
        assertEquals("com.cydevan.angrybirdstransformers.nearme2", pay.getPackageName(activity));
        // call is expected to open the dialer rather than place the call: ACTION_DIAL with a tel:
        // URI of the number.
        pay.call(activity, "4000000000");
        Intent dial = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals(Uri.parse("tel:4000000000"), dial.getData());
    }
}
