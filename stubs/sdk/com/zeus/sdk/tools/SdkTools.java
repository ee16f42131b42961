// Stand-in for the com.zeus ad, pay and platform SDK, which no registry serves.
package com.zeus.sdk.tools;

import android.util.Log;

import com.zeus.config.api.ZeusRemoteConfig;
import com.zeus.sdk.DataCallback;
import com.zeus.sdk.base.AresAwardCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SdkTools {
    private static final String TAG = "SdkTools";

    // The orders that the game reported as delivered, in order, each as "orderID productId".
    public static final List<String> deliveredOrders = new ArrayList<>();
    // The redemption service's codes and their rewards; only a test's own call adds one.
    private static final Map<String, String> redemptionCodes = new HashMap<>();

    public static boolean swichState(String name) {
        return ZeusRemoteConfig.getInstance().getBoolean(name);
    }

    public static String getChannelName() {
        return "standin";
    }

    public static long getStandardTime() {
        return System.currentTimeMillis();
    }

    public static void gameReceivePayResultEvent(String orderId, String productId) {
        Log.d(TAG, "delivered " + orderId + " " + productId);
        deliveredOrders.add(orderId + " " + productId);
    }

    // Stands for the visit to the market page, which always earns its award.
    public static void gotoMarket(AresAwardCallback callback) {
        Log.d(TAG, "gotoMarket");
        callback.onAward("market");
    }

    public static void addRedemptionCode(String code, String reward) {
        redemptionCodes.put(code, reward);
    }

    // A code is good once: its first use answers its reward, and it is gone after that.
    public static void useRedemptionCode(String code, DataCallback<String> callback) {
        String reward = redemptionCodes.remove(code);
        if (reward != null) {
            callback.onSuccess(reward);
        } else {
            callback.onFailed(1, "无效的兑换码 " + code);
        }
    }
}
