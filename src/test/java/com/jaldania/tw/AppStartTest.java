/*
 * Runs the app's onCreate under three setups and captures System.out to read which SDKs it
 * started. Before each run, start clears the lauched flag and sets the SIM operator, because
 * InitPayService is a process-wide singleton whose flag would otherwise carry over from an earlier
 * start. The first test checks config values and channel logs with no SIM. The second checks that
 * each operator code prints its billing SDK's start line. The third checks that a process other
 * than the main one starts nothing.
 */
package com.jaldania.tw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Process;
import android.telephony.TelephonyManager;

import com.qualatec.securitypay.InitPayService;
import com.qualatec.securitypay.PaySettings;
import com.qualatec.securitypay.TwApplication;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.Collections;

/**
 * Android creates the app's Application, which in the main process loads both settings and starts
 * the SDKs that they name. Each test starts it again, as a new process would.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    /**
     * Collects everything printed during a test, so assertions can search it as one string.
     */
    private final ByteArrayOutputStream out = new ByteArrayOutputStream();
    private PrintStream stdout;
    private android.app.Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        stdout = System.out;
        System.setOut(new PrintStream(out, true));
    }

    @After
    public void tearDown() {
        // Restores the real stdout first, then replays the captured text so a test's output still
        // reaches the console.
        System.setOut(stdout);
        System.out.print(out);
    }

    private String start(String simOperator) {
        // Dropping earlier output means the returned log holds only what this start printed.
        out.reset();
        // The singleton keeps this flag between starts in the same run, so without the reset the
        // third test could not see it stay false.
        InitPayService.getInstance().setLauched(false);
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setSimOperator(simOperator);
        app.onCreate();
        return out.toString();
    }

    @Test
    public void mainProcessLoadsSettingsAndStartsTheChannelsSdks() {
        assertTrue(app instanceof Application);
        // An empty operator string is in none of getPayType's lists, which is what the carrier
        // assertions at the end rely on.
        String log = start("");
        assertTrue(InitPayService.getInstance().isLauched());
        assertEquals("60002", TwApplication.channelid);
        // This value comes from the tw_pay_config.json asset loaded during onCreate, so the check
        // follows that asset's content.
        assertEquals("NONE", PaySettings.getInstance().getTwPayConfig().getPortal());
        // the channel is in the JinLi and Oppo lists only; Bugly is on
        assertTrue(log, log.contains("JinLiManager.onCreateJL jl-api-key jl-private-key"));
        assertTrue(log, log.contains("OppoManager.onInit com.cydevan.angrybirdstransformers.nearme2"));
        assertTrue(log, log.contains("bugly appId:900000001"));
        // Each assertion passes the whole log as its message, so a failure shows everything that
        // was printed.
        assertFalse(log, log.contains("BDSdk Init"));
        assertFalse(log, log.contains("UcSdk Init"));
        // no SIM: no carrier SDK
        assertFalse(log, log.contains("init finished"));
        // CUPayer is checked on its own because its start line reads "CUPayer init succeed", which
        // the "init finished" check above would not catch.
        assertFalse(log, log.contains("CUPayer init"));
    }

    @Test
    public void portalNoneStartsTheCarrierSdkOfTheSim() {
        // Each code comes from a different list in getPayType: 46000 gives CMPAY, 46001 CUPAY and
        // 46003 CTPAY, with start resetting state between the three calls.
        assertTrue(start("46000").contains("CMPAY init finished"));
        assertTrue(start("46001").contains("CUPayer init succeed"));
        assertTrue(start("46003").contains("CTPAY init finished"));
    }

    @Test
    public void otherProcessStartsNothing() {
        // Reports a process that has our pid but a name with a ":push" suffix, so the current
        // process name is not the bare package name.
        ActivityManager.RunningAppProcessInfo info = new ActivityManager.RunningAppProcessInfo(
                app.getPackageName() + ":push", Process.myPid(), null);
        // setProcesses replaces the shadow's list, so a lookup by our pid finds only this entry.
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(Collections.singletonList(info));
        String log = start("46000");
        // The flag stays false and no line containing "Init" is printed, even though the SIM would
        // select CMPAY.
        assertFalse(InitPayService.getInstance().isLauched());
        assertFalse(log, log.contains("Init"));
    }
}
