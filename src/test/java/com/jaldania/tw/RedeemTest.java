/*
 * Starts the local redeem server on port 8765 from a codes file, redeems codes through Pay, and
 * reads what UnityPlayer was sent along with the latest toast. GameExample also calls the static
 * redeem helper. The last redeem runs after the server stops, to reach the network-failure path.
 */
package com.jaldania.tw;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.sun.net.httpserver.HttpServer;
import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import redeem.RedeemServer;

/**
 * A code redeemed at the redeem stand-in that the shipped setting points at.
 */
@RunWith(RobolectricTestRunner.class)
public class RedeemTest {

    /** Redeems the code and waits on the main looper until Unity is sent the answer. */
    static String redeem(MainActivity activity, String code) throws InterruptedException {
        UnityPlayer.sent.clear();
        new Pay().redeem(activity, code);
        // Each round sleeps 50 ms and then idles the main looper, which runs anything the worker
        // thread posted there. The 200 rounds cap the wait at about 10 s.
        for (int i = 0; i < 200 && UnityPlayer.sent.isEmpty(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // If nothing arrived in time, get(0) throws IndexOutOfBoundsException and fails the
        // caller.
        return UnityPlayer.sent.get(0);
    }

    @Test
    public void redeemsEachCodeOnce() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        HttpServer server = RedeemServer.start(8765, "stubs/redeem/codes.txt");
        try {
            // The first use returns the items. A second use of the same code is found in the
            // server's in-memory used set and yields an empty answer plus a toast.
            assertEquals("OnRedeemFinish:[[101,2],[205,1]]", redeem(activity, "WELCOME2026"));
            assertEquals("OnRedeemFinish:", redeem(activity, "WELCOME2026"));
            assertEquals("活动码已使用过", ShadowToast.getTextOfLatestToast());
            assertEquals("OnRedeemFinish:", redeem(activity, "NOSUCHCODE"));
            assertEquals("没有该活动码", ShadowToast.getTextOfLatestToast());
        } finally {
            // Once the server stops, nothing listens on the port, so the redeem after this gets
            // the failure that makes the request give null.
            server.stop(0);
        }
        assertEquals("OnRedeemFinish:", redeem(activity, "VIP8888"));
        assertEquals("网络错误", ShadowToast.getTextOfLatestToast());
    }
}
