/*
 * Drives a launched GameActivity and checks what reaches the platform SDK, the ad SDK, analytics
 * and the native entry points of g, which ShadowG records as strings. GameHarness launches a new
 * activity for each test and clears the SDK's call list before setup, so that list begins with the
 * launch's onCreate, onStart and onResume. Numeric requests go through send, which runs the main
 * looper afterwards. Direct calls to the activity's public methods skip that step. Expectations
 * are the exact strings that ShadowG and the SDK classes build, so a change to their formats means
 * a change to these lists.
 */
package com.welsatec.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.welsatec.host.ShadowG;
import com.welsatec.ladder.GameActivity;
import com.welsatec.util.JniProxy;
import com.zeus.config.api.ZeusRemoteConfig;
import com.zeus.sdk.AresAnalyticsAgent;
import com.zeus.sdk.AresSDK;
import com.zeus.sdk.ad.AresAdSdk;
import com.zeus.sdk.ad.base.AdType;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.util.Arrays;
import java.util.Collections;
import java.util.stream.Collectors;

public class GameActivityTest extends GameHarness {

    @Test
    public void startCreatesTheGameAndResumeReachesIt() {
        // GetStoragePath ends in a separator, which File ignores; the test expects launch to have
        // created the folder.
        assertTrue(new File(JniProxy.GetStoragePath()).isDirectory());
        ViewGroup content = activity.findViewById(android.R.id.content);
        assertTrue(content.getChildAt(0) instanceof RelativeLayout);
        // The harness clears this list before setup, so these three are exactly the launch's
        // lifecycle calls.
        assertEquals(Arrays.asList("onCreate", "onStart", "onResume"), AresSDK.getInstance().calls);
        assertSame(activity, AresAdSdk.getInstance().currentActivity);
        // ShadowG joins key and value with a space, so the trailing space means resume sends key
        // onResume with an empty value.
        assertEquals(Collections.singletonList("OnConsole onResume "), ShadowG.calls());
    }

    @Test
    public void lifecycleReachesThePlatformSdk() {
        // Drops the launch calls so that the list below holds only what this chain causes.
        AresSDK.getInstance().calls.clear();
        // After the restart's onStart and onResume, newIntent is recorded with the intent's
        // action, here again.
        controller.pause().stop().restart().resume().newIntent(new Intent("again"));
        // RESULT_OK is -1, which is why the expected entry ends in -1.
        shadowOf(activity).callOnActivityResult(7, Activity.RESULT_OK, null);
        activity.onRequestPermissionsResult(3, new String[] {"camera"}, new int[] {0});
        // A copy of the current configuration turned to landscape; ORIENTATION_LANDSCAPE is 2,
        // which matches onConfigurationChanged 2.
        Configuration landscape = new Configuration(activity.getResources().getConfiguration());
        landscape.orientation = Configuration.ORIENTATION_LANDSCAPE;
        controller.configurationChange(landscape);
        // The list has no pause or destroy between onConfigurationChanged and this chain, so the
        // change is expected to reach the running activity rather than recreate it.
        controller.pause().stop().destroy();
        assertEquals(Arrays.asList("onPause", "onStop", "onRestart", "onStart", "onResume",
                "onNewIntent again", "onActivityResult 7 -1",
                "onRequestPermissionResult 3 [camera] [0]", "onConfigurationChanged 2",
                "onPause", "onStop", "onDestroy"), AresSDK.getInstance().calls);
        // The activity was not being recreated when it was destroyed.
        assertFalse(activity.isChangingConfigurations());
    }

    @Test
    public void exitRequestAndBackKeyEndTheGame() throws InterruptedException {
        // Request 0 is expected to finish the activity.
        send("0");
        assertTrue(activity.isFinishing());
        // A second activity is built because the first is already finishing, so the back key is
        // tried on a live one.
        GameActivity second = Robolectric.buildActivity(GameActivity.class).setup().get();
        second.onBackPressed();
        assertTrue(second.isFinishing());
    }

    @Test
    public void interstitialShowsTheChosenPlacementUntilItChanges() throws InterruptedException {
        AresAdSdk ads = AresAdSdk.getInstance();
        // Before any placement is chosen, the interstitial goes out with an empty placement.
        send("20");
        assertEquals("", ads.interstitialPlacement);
        // Codes and placements pair by index: 1001 selects home and 104 selects double. Each code
        // is sent, then 20 shows the interstitial.
        String[] codes = {"1001", "1002", "1003", "1004", "1005", "101", "102", "103", "104"};
        String[] placements = {"home", "shop", "noaction", "signin", "end", "free", "gift", "relive", "double"};
        for (int i = 0; i < codes.length; i++) {
            send(codes[i], "20");
            assertEquals(placements[i], ads.interstitialPlacement);
        }
        // Sending 13 leaves the last chosen placement, double, in place.
        send("13", "20");
        assertEquals("double", ads.interstitialPlacement);
        // A direct ShowInterstitial call uses its own argument instead of the chosen placement.
        activity.ShowInterstitial("pause");
        assertEquals("pause", ads.interstitialPlacement);
    }

    @Test
    public void videoNeedsTheSwitchAndAReadyAdAndItsRewardReachesTheGame() {
        AresAdSdk ads = AresAdSdk.getInstance();
        // A ready ad alone is not enough, because the incentive_ad_2 switch stays off until a test
        // sets it.
        ads.rewardAdReady = true;
        assertFalse(activity.HasVideo("relive"));
        ZeusRemoteConfig.getInstance().setBoolean("incentive_ad_2", true);
        // With the switch on and an ad ready, HasVideo is true; when readiness drops it turns
        // false again.
        assertTrue(activity.HasVideo("relive"));
        ads.rewardAdReady = false;
        assertFalse(activity.HasVideo("relive"));
        // Even with no ad ready, the test expects the game to receive OnConsole Video with the
        // placement.
        activity.ShowVideo("relive");
        assertEquals(Collections.singletonList("OnConsole Video relive"), received());
    }

    @Test
    public void bannerShowsAtTheBottomAndBannerAndNativeClose() throws InterruptedException {
        AresAdSdk ads = AresAdSdk.getInstance();
        // The placement passed in, level, is not the one used: the banner is expected at placement
        // main with bottom gravity.
        activity.ShowBanner("level");
        assertEquals(Gravity.BOTTOM, ads.bannerGravity);
        assertEquals("main", ads.bannerPlacement);
        activity.HideBanner();
        assertEquals(AdType.BANNER, ads.closed);
        // Requests 26 and 27 each close the native ad. The field is reset between them so that the
        // second assertion shows 27 closed it by itself.
        send("26");
        assertEquals(AdType.NATIVE, ads.closed);
        ads.closed = null;
        send("27");
        assertEquals(AdType.NATIVE, ads.closed);
    }

    @Test
    public void eventsReachAnalyticsButTheSkippedNames() throws InterruptedException {
        // start_battle and finish_battle become startLevel and finishLevel with level game.
        // fb_MissionEnter, fb_MissionResult_succ and adjust produce no event at all.
        GameActivity.EventRecord("start_battle");
        GameActivity.EventRecord("finish_battle");
        GameActivity.EventRecord("open_shop");
        GameActivity.EventRecord("buy", "item", "ruler");
        GameActivity.EventRecord("fb_MissionEnter", "level", "1");
        GameActivity.EventRecord("fb_MissionResult_succ", "level", "1");
        GameActivity.EventRecord("adjust", "level", "1");
        // The four-argument form sends onEventValue with a one-entry attribute map and the value
        // 120.
        GameActivity.EventRecord("score", "level", "3", 120);
        assertEquals(Arrays.asList("startLevel game", "finishLevel game", "onEvent open_shop",
                "onEvent buy {item=ruler}", "onEventValue score {level=3} 120"), AresAnalyticsAgent.events);

        // From a game thread, each queued event keeps its own name and attribute.
        AresAnalyticsAgent.events.clear();
        // Off the main thread, events are expected to be posted instead of sent at once, so each
        // must keep its own name and attributes until the looper runs it.
        Thread game = new Thread(() -> {
            GameActivity.EventRecord("start_battle");
            GameActivity.EventRecord("buy", "item", "ruler");
            GameActivity.EventRecord("score", "level", "3", 120);
            GameActivity.EventRecord("open_shop");
        });
        game.start();
        game.join();
        // Running the main looper delivers the posted events in the order they were posted.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("startLevel game", "onEvent buy {item=ruler}",
                "onEventValue score {level=3} 120", "onEvent open_shop"), AresAnalyticsAgent.events);
    }

    @Test
    public void deviceFactsAreTheOnesTheCodeComputes() throws Exception {
        // The same 1.0 is what game start sends as VersionCode.
        assertEquals("1.0", activity.GetVersionName());
        // The manifest fixes the activity to portrait.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.getPackageManager()
                .getActivityInfo(activity.getComponentName(), 0).screenOrientation);
        // GetDeviceId returns ANDROID_ID when it is set; with it empty, the test expects the SIM
        // operator instead.
        Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2");
        assertEquals("a1b2", activity.GetDeviceId());
        Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, "");
        shadowOf((TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE)).setSimOperator("46000");
        assertEquals("46000", activity.GetDeviceId());
    }

    @Test
    public void openUrlStartsAViewerOnlyWhenOneResolves() {
        // Built to match the intent that OpenURL starts, so a resolve info registered for it makes
        // a viewer available.
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse("https://example.com/help"));
        activity.OpenURL("https://example.com/help");
        // With no activity to resolve the view intent, OpenURL starts nothing.
        assertNull(shadowOf(activity).getNextStartedActivity());
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "org.browser";
        browser.activityInfo.name = "Browser";
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(view, browser);
        activity.OpenURL("https://example.com/help");
        assertEquals(view.getData(), shadowOf(activity).getNextStartedActivity().getData());
    }

    @Test
    public void storageChecksFollowTheMediaState() {
        // Mounted storage is writable; read-only is readable but not writable; removed is neither.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        assertTrue(activity.isExternalStorageWritable());
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED_READ_ONLY);
        assertFalse(activity.isExternalStorageWritable());
        assertTrue(activity.isExternalStorageReadable());
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
        assertFalse(activity.isExternalStorageReadable());
    }

    @Test
    public void touchesReachTheAdSdkAndRotationsReachTheGame() {
        // The touch event object itself is expected to reach the ad SDK.
        MotionEvent touch = MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 20, 0);
        activity.dispatchTouchEvent(touch);
        assertSame(touch, AresAdSdk.getInstance().lastTouch);

        // Gravity along y gives angle 0 and gravity along x gives 270, with rotation 0 in both.
        tilt(0, 9.8f);
        tilt(9.8f, 0);
        // Paused and destroyed, the game hears no rotation; resumed, it does again.
        controller.pause();
        // This tilt comes while paused, so no OnRotate follows.
        tilt(0, 9.8f);
        controller.resume();
        tilt(0, 9.8f);
        controller.pause().stop().destroy();
        // After destroy the listener is expected to be gone, so this tilt is dropped too.
        tilt(9.8f, 0);
        // There are three calls: the first two tilts and the one after resume.
        assertEquals(Arrays.asList("OnRotate 0 0", "OnRotate 270 0", "OnRotate 0 0"), ShadowG.calls().stream()
                .filter(call -> call.startsWith("OnRotate")).collect(Collectors.toList()));
    }

    /**
     * Sends one accelerometer reading, with gravity split between x and y, to every registered
     * listener.
     */
    private void tilt(float x, float y) {
        shadowOf(sensors).sendSensorEventToListeners(
                SensorEventBuilder.newBuilder(accelerometer, new float[] {x, y, 0}).build());
    }
}
