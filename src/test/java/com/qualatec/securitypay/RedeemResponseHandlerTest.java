/*
 * Calls RedeemResponseHandler.responseData directly with fixed bodies and records which callback
 * fired: onSuccess appends the code and the body, onError only the number. Per the assertions,
 * resultCode "0000" passes the whole body through and "0051" to "0055" map to 10051 to 10055. An
 * unlisted string such as "0099" maps to 10061, and null, non-JSON or a numeric resultCode map to
 * 10060.
 */
package com.qualatec.securitypay;

import static org.junit.Assert.assertEquals;

import com.qualatec.twOfflineSdk.callback.TwRedeemCallback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RedeemResponseHandlerTest {

    /**
     * Uses "C1" as the code, so a success reads "C1 " followed by the unchanged body.
     */
    private String answer(String response) {
        final StringBuilder got = new StringBuilder();
        new RedeemResponseHandler(new TwRedeemCallback() {
            @Override
            public String onSuccess(String code, String product) {
                got.append(code).append(" ").append(product);
                return null;
            }

            @Override
            public String onError(int errorCode, String errorMsg) {
                got.append(errorCode);
                return null;
            }
        }, "C1").responseData(response);
        return got.toString();
    }

    @Test
    public void serverCodesMapToCallbackCodes() {
        assertEquals("C1 {\"resultCode\":\"0000\",\"resultContent\":[]}", answer("{\"resultCode\":\"0000\",\"resultContent\":[]}"));
        assertEquals("10051", answer("{\"resultCode\":\"0051\"}"));
        assertEquals("10052", answer("{\"resultCode\":\"0052\"}"));
        assertEquals("10053", answer("{\"resultCode\":\"0053\"}"));
        assertEquals("10054", answer("{\"resultCode\":\"0054\"}"));
        assertEquals("10055", answer("{\"resultCode\":\"0055\"}"));
        assertEquals("10061", answer("{\"resultCode\":\"0099\"}"));
    }

    @Test
    public void badOrMissingAnswersAreNetworkFailures() {
        assertEquals("10060", answer(null));
        assertEquals("10060", answer("<html>"));
        // A numeric 51, unlike the string "0051", counts as a bad answer rather than an unknown
        // code.
        assertEquals("10060", answer("{\"resultCode\":51}"));
    }
}
