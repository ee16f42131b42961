// Stand-in for the com.zeus ad, pay and platform SDK, which no registry serves.
package com.zeus.sdk.ad;

import android.app.Activity;
import android.util.Log;
import android.view.MotionEvent;

import com.zeus.sdk.ad.base.AdCallbackType;
import com.zeus.sdk.ad.base.AdType;
import com.zeus.sdk.ad.base.IAdCallbackListener;
import com.zeus.sdk.ad.base.IAdListener;
import com.zeus.sdk.base.AresPlatform;

/**
 * Shows no ad: it keeps and logs what it was last asked, so that a run can read it.
 */
public class AresAdSdk {
    private static final String TAG = "AresAdSdk";
    private static final AresAdSdk INSTANCE = new AresAdSdk();

    private IAdCallbackListener callbackListener;
    public String interstitialPlacement;
    public int bannerGravity;
    public String bannerPlacement;
    public AdType closed;
    public Activity currentActivity;
    public MotionEvent lastTouch;
    // Only a test's own call marks a reward ad as ready; init clears it.
    public boolean rewardAdReady;

    public static AresAdSdk getInstance() {
        return INSTANCE;
    }

    public void init(Activity activity, IAdListener listener) {
        interstitialPlacement = null;
        bannerGravity = 0;
        bannerPlacement = null;
        closed = null;
        lastTouch = null;
        rewardAdReady = false;
        listener.onInitResult(0, "ad stand-in ready");
    }

    public void setAdCallbackListener(IAdCallbackListener listener) {
        callbackListener = listener;
    }

    public void setCurrentActivity(Activity activity) {
        Log.d(TAG, "setCurrentActivity " + activity);
        currentActivity = activity;
    }

    public void showInterstitialAd(Activity activity, String placement) {
        Log.d(TAG, "showInterstitialAd " + placement);
        interstitialPlacement = placement;
    }

    public void showBannerAd(Activity activity, int gravity, String placement) {
        Log.d(TAG, "showBannerAd " + placement + " gravity " + gravity);
        bannerGravity = gravity;
        bannerPlacement = placement;
    }

    public void closeAd(AdType type) {
        Log.d(TAG, "closeAd " + type);
        closed = type;
    }

    public boolean isIncludeAd() {
        return true;
    }

    public AdType hasRewardAd(Activity activity, String id) {
        return rewardAdReady ? AdType.VIDEO : AdType.NONE;
    }

    // Plays a stand-in video that is watched to the end, so it always earns its reward.
    public void showRewardAd(Activity activity, String id) {
        Log.d(TAG, "showRewardAd " + id);
        callbackListener.onAdCallback(AdType.VIDEO, AdCallbackType.ON_REWARD, id);
    }

    // No ad is ever open, so the back press is never taken.
    public boolean onBackPressed() {
        return false;
    }

    // Every payment counts toward both amounts; they stay 0 while nothing is paid.
    public int getNoAdAmount() {
        return AresPlatform.getInstance().paidAmount;
    }

    public int getPayAmount() {
        return AresPlatform.getInstance().paidAmount;
    }

    public void dispatchTouchEvent(MotionEvent event) {
        lastTouch = event;
    }

    public void exit() {
        Log.d(TAG, "exit");
    }
}
