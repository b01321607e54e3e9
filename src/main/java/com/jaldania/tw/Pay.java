/*
 * Bridges the Unity game to TwOfflineSDK for init and login, purchases, redeem codes, exit, the
 * channel's declaration text and a dial helper. Results return to Unity through UnitySendMessage
 * on the JaldaniaPayObserver object: OnPayFinish receives "0" or "1", and OnRedeemFinish receives
 * a JSON array of item pairs or an empty string. Calling init chains into login once the SDK
 * reports code 4000. The exit, login, pay and redeem calls post their SDK work to the activity's
 * UI thread, while init, getAbout and call run on the caller's thread. The class holds no state
 * between calls beyond its two constant codes.
 */
package com.jaldania.tw;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.qualatec.twOfflineSdk.TwOfflineSDK;
import com.qualatec.twOfflineSdk.bean.ExitResultBean;
import com.qualatec.twOfflineSdk.bean.InitResultBean;
import com.qualatec.twOfflineSdk.bean.LoginResultBean;
import com.qualatec.twOfflineSdk.bean.PayResultBean;
import com.qualatec.twOfflineSdk.callback.TwOfflineCallback;
import com.qualatec.twOfflineSdk.callback.TwRedeemCallback;
import com.qualatec.twOfflineSdk.tools.Tools;
import com.unity3d.player.UnityPlayer;

import java.util.UUID;

public class Pay {
    
    /**
     * These are the only two values OnPayFinish ever receives. The SDK pay code 9999 is the only
     * code that maps to SUCCESS.
     */
    private final static String SUCCESS = "0";
    private final static String FAIL = "1";
    
    /**
     * Both senders target the same game object name. The Unity scene must therefore contain an
     * object named JaldaniaPayObserver with OnPayFinish and OnRedeemFinish methods for these
     * messages to arrive.
     */
    private void sendToUnity(String msg) {
        UnityPlayer.UnitySendMessage("JaldaniaPayObserver", "OnPayFinish", msg);
    }
    private void sendRedeemResultToUnity(String msg) {
        UnityPlayer.UnitySendMessage("JaldaniaPayObserver", "OnRedeemFinish", msg);
    }
    
    public void exit(final Activity activity) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The SDK's result string is JSON, which Tools.ToObject turns into a bean whose
                // code field drives the switch below.
                TwOfflineSDK.destory(activity, new TwOfflineCallback() {

                    @Override
                    public void onResponse(int eventCode, String result) {
                        System.out.println("onResponse result is " + result);
                        ExitResultBean exitResultBean = (ExitResultBean) Tools.ToObject(
                                result, ExitResultBean.class);
                        // Any code other than 5000 falls to default and leaves the game running.
                        switch (exitResultBean.code) {
                            //  用户确认退出游戏， 由CP处理退出事宜
                            case 5000:
                                System.exit(0);
                                activity.finish();
                                break;
                            default:
                                break;
                        }
                    }

                });
            }
        });
    }
    
    /**
     * This is reached only from init's callback on code 4000. The login result is parsed, but the
     * switch has only a default branch, so no code triggers any action, and exceptions from the
     * SDK call are printed and swallowed.
     */
    private void login(final Activity activity) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    TwOfflineSDK.login(activity, new TwOfflineCallback() {
                        @Override
                        public void onResponse(int eventCode, String result) {
                            System.out.println("onResponse result is " + result);
                            LoginResultBean loginResultBean = (LoginResultBean) Tools
                                    .ToObject(result, LoginResultBean.class);
                            switch (loginResultBean.code) {
                                default:
                                    break;
                            }
                        }
                    });
                    
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
       
    }
    
    /**
     * Unlike the other SDK calls here, this one is not posted through runOnUiThread, so it runs on
     * whatever thread Unity invokes it from. The gameId is passed through unchanged.
     */
    public void init(final Activity activity, String gameId) {
        TwOfflineSDK.init(activity, gameId, new TwOfflineCallback() {
            @Override
            public void onResponse(int eventCode, String result) {
                System.out.println("onResponse result is " + result);

                InitResultBean initResultBean = (InitResultBean) Tools.ToObject(
                        result, InitResultBean.class);
                switch (initResultBean.code) {
                    /**
                     * 初始化成功，进行登录
                     */
                    case 4000:
                        login(activity);
                        break;
                    default:
                        break;
                }
            }
        });
    }
    
    public void pay(final Activity activity, final String payCode) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    // A UUID string has 36 characters in 8-4-4-4-12 hex groups, so keeping the
                    // first 17 gives, for example, "123e4567-e89b-12d3-a456-426614174000" becoming
                    // "123e4567-e89b-12d": a fresh order number for each call.
                    String orderNumber = UUID.randomUUID().toString().substring(0, 17);
                    System.out.println("orderNumber is " + orderNumber);
                    TwOfflineSDK.pay(payCode, orderNumber, activity, new TwOfflineCallback() {

                        @Override
                        public void onResponse(int eventCode, String result) {
                            System.out.println("onResponse result is " + result);
                            PayResultBean payResultBean = (PayResultBean) Tools.ToObject(result,
                                    PayResultBean.class);
                            // Codes 1000 and 2000 and any unlisted code all report FAIL, so only
                            // 9999 tells Unity that the purchase succeeded.
                            switch (payResultBean.code) {
                                case 1000:
                                    sendToUnity(FAIL);
                                    break;
                                case 2000:
                                    sendToUnity(FAIL);
                                    break;
                                case 9999:
                                    sendToUnity(SUCCESS);
                                    break;
                                default:
                                    sendToUnity(FAIL);
                                    break;
                            }
                        }
                    });
                } catch (Exception e) {
                    // An exception while creating the order number or calling TwOfflineSDK.pay
                    // still sends FAIL, so Unity gets a reply on this path too.
                    sendToUnity(FAIL);
                }
            }
        });
    }
    
    /**
     * 获取渠道SDK提供的声明信息
     */
    public String getAbout() {
        // This value stays empty unless the declaration text is a JSON array whose first element
        // is an object with a string "msg". An empty array, a non-object element, a missing key or
        // unparsable text throws inside the try, and the catch returns s unchanged.
        String s = "";
        try {
            String str = TwOfflineSDK.getDeclareMsg();
            JsonParser parser = new JsonParser();
            JsonElement jsonElement = parser.parse(str);
            if (jsonElement.isJsonArray()) {
                JsonArray jsonArray = jsonElement.getAsJsonArray();
                JsonElement ele = jsonArray.get(0);
                JsonObject jsonObj = ele.getAsJsonObject();
                s = jsonObj.get("msg").getAsString();
            }
        } catch (Exception e) {
        }
        return s;
    }
    
    public String getPackageName(final Activity activity) {
        // This is a direct pass-through, so the result is whatever Tools.getPackageName reports
        // for the given activity.
        return Tools.getPackageName(activity);
    }
    
    /**
     * 打开拨号界面，拨打客服电话
     */
    public void call(final Activity activity, String number) {
        // ACTION_DIAL opens the dialer with the number filled in; the user must still press call.
        Intent intent = new Intent(Intent.ACTION_DIAL);

        // The number is appended after "tel:" as given, so "4001234567" becomes tel:4001234567.
        Uri data = Uri.parse("tel:" + number);

        intent.setData(data);

        activity.startActivity(intent);
    }
    /**
     * 兑换激活码
     */
    public void redeem(final Activity activity, final String code) {
        // The result arrives through one of two callbacks. onSuccess sends a JSON array of
        // [itemId, count] pairs to OnRedeemFinish, and onError shows a toast and sends an empty
        // string.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                TwOfflineSDK.redeemCode(code, new TwRedeemCallback() {
                    @Override
                    public String onSuccess(String code, String product) {
                       
                        System.out.println("onSuccess code is " + code + " product is " + product );
                        
                        //Json解析
                        JsonParser parser = new JsonParser();
                        // The product string must be a JSON object holding a "resultContent"
                        // array. If it is not, parsing throws out of onSuccess before
                        // sendRedeemResultToUnity is reached.
                        JsonObject JsonProduct = parser.parse(product).getAsJsonObject();
                        //解析resultContent
                        JsonArray JsonResultContent = JsonProduct.get("resultContent").getAsJsonArray();

                        // Each row holds [itemId, itemNum] in that order. For example,
                        // resultContent [{"itemId":101,"itemNum":3,"itemContent":"x"}] yields
                        // allProps [[101,3]], which Gson serialises as "[[101,3]]". An empty
                        // resultContent sends "[]".
                        int[][] allProps = new int[JsonResultContent.size()][2];
                        //总道具数量
                        int size = JsonResultContent.size();
                        //遍历所有道具
                        for (int i = 0; i < size; i++){
                            // Every element needs integer "itemNum" and "itemId" and a string
                            // "itemContent". A missing key makes get return null and the following
                            // call throws.
                            JsonObject JsonContent = JsonResultContent.get(i).getAsJsonObject();
                            //将一个道具的信息写入一个数组
                            //解析该道具的数量
                            int count = JsonContent.get("itemNum").getAsInt();
                            JsonContent.get("itemContent").getAsString();
                            //解析该道具的ID
                            int itemId = JsonContent.get("itemId").getAsInt();

                            allProps[i][0] = itemId;
                            allProps[i][1] = count;
                        }
                        
                        sendRedeemResultToUnity(new Gson().toJson(allProps));
                        return null;
                    }

                    @Override
                    public String onError(int errorCode, String errorMsg) {
                        
                        // Codes not listed here get the unknown-error text, so the toast shows and
                        // Unity still gets the empty reply.
                        String errMsg = null;
                        switch (errorCode) {
                            case 10051:
                                errMsg = "没有该活动码";
                                break;
                            case 10052:
                                errMsg = "活动码错误超过10次，用户今日不能使用活动码";
                                break;
                            case 10053:
                                errMsg = "活动码已使用过";
                                break;
                            case 10054:
                                errMsg = "用户已参与过活动";
                                break;
                            case 10055:
                                errMsg = "活动已过期";
                                break;
                            case 10060:
                                errMsg = "网络错误";
                                break;
                            case 10061:
                                errMsg = "未知错误";
                                break;
                            default:
                                errMsg = "未知错误";
                                break;
                        }
                        System.out.println("onError errorCode is " + errorCode + " errorMsg is " + errorMsg);
                        Toast.makeText(activity, errMsg, 2).show();
                        // An empty string lets Unity tell a failed redeem apart from a successful
                        // one, which always sends a JSON array, even "[]" when no items are
                        // returned.
                        sendRedeemResultToUnity("");
                        return null;
                    }
                });
            }
        });
    }
}
