// Stand-in for the com.zeus ad, pay and platform SDK, which no registry serves.
package com.zeus.sdk.base;

import android.app.Activity;
import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.zeus.config.api.ZeusRemoteConfig;
import com.zeus.sdk.param.PayParams;

/**
 * Billing that answers unpaid. Only a test's own call sets payCode (10 answers paid) or leaves an
 * unfinishedPayment; init starts a new session, with neither.
 */
public class AresPlatform {
    private static final String TAG = "AresPlatform";
    private static final AresPlatform INSTANCE = new AresPlatform();

    private Activity activity;
    private AresInitListener listener;
    private int orders;
    public PayParams lastPay;
    public int paidAmount;
    public int payCode;
    public String unfinishedPayment;

    public static AresPlatform getInstance() {
        return INSTANCE;
    }

    public void init(Activity activity, AresInitListener listener) {
        this.activity = activity;
        this.listener = listener;
        lastPay = null;
        paidAmount = 0;
        payCode = 11;
        unfinishedPayment = null;
        ZeusRemoteConfig.getInstance().clear();
        listener.onInitResult(0, "platform stand-in ready");
    }

    public void pay(Activity activity, PayParams params) {
        Log.d(TAG, "pay " + params.getProductId() + " price " + params.getPrice());
        lastPay = params;
        if (payCode == 10) {
            paidAmount += params.getPrice() * params.getBuyNum();
            JSONObject order = new JSONObject();
            order.put("orderID", "order-" + (++orders));
            order.put("productId", params.getProductId());
            listener.onPayResult(10, order.toJSONString());
        } else {
            String product = params.getProductName() != null ? params.getProductName() : params.getProductId();
            listener.onPayResult(payCode, "未支付：" + product);
        }
    }

    // Reports the payment left unfinished, once; with none, nothing is reported.
    public void checkPay(AresPayListener payListener) {
        if (unfinishedPayment == null) {
            Log.d(TAG, "no unfinished payment");
            return;
        }
        String message = unfinishedPayment;
        unfinishedPayment = null;
        payListener.onResult(10, message);
    }

    // The platform's exit ends the game.
    public void exitSDK() {
        Log.d(TAG, "exitSDK");
        activity.finish();
    }

    // The cross-promotion page of more games.
    public void leisureGameSubject() {
        Log.d(TAG, "leisureGameSubject");
    }
}
