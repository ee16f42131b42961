/*
 * Hosts the native game as the app's activity. Native libraries load when the class loads, and
 * onCreate builds the game object and its JNI proxy. The lifecycle, intent, result, permission and
 * configuration callbacks are each passed to that game object, before the superclass call or in
 * place of it. Capitalized public methods answer device queries and run ad, purchase, URL and
 * analytics actions. The static activity reference set in onCreate is needed by the static event
 * methods and is handed to the ad SDK by the ad methods. Full-screen mode is applied in onCreate,
 * on every system UI visibility change, and again in onResume.
 */
package com.welsatec.ladder;

import android.annotation.TargetApi;
import android.app.NativeActivity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Base64;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.welsatec.game.Ladder;
import com.welsatec.util.JniProxy;
import com.welsatec.util.g;
import com.zeus.sdk.AresAnalyticsAgent;
import com.zeus.sdk.ad.AresAdSdk;
import com.zeus.sdk.ad.base.AdType;
import com.zeus.sdk.tools.SdkTools;

import java.io.File;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Locale;

public class GameActivity extends NativeActivity {
    /**
     * Log tag for every log line in this class, including those in the static initializer.
     */
    private static String TAG = "GameActivity";

    /**
     * Created in onCreate with this activity and the game object, and kept for the activity's
     * lifetime.
     */
    private JniProxy mJniProxy;

    /**
     * Receives the forwarded callbacks; it is null until onCreate, so every forward assumes
     * onCreate has already run.
     */
    private Ladder mGame;
    /**
     * Enabled in onCreate and onResume only when the device can detect orientation, and disabled
     * in onPause.
     */
    private OrientationEventListener mOrientationListener;

    /**
     * Set to the newest instance in onCreate; the static EventRecord methods post to its UI
     * thread, and the ad calls pass it to the ad SDK.
     */
    private static GameActivity mActivity;
    /**
     * Empty layout used as the content view.
     */
    private RelativeLayout mLayout;
    private ApplicationInfo mApplicationInfo;

    /**
     * Hold the latest arguments written by the EventRecord overloads; each call overwrites only
     * the fields it takes, so EventRecord("a", "k", "v") followed by EventRecord("b") leaves type
     * "b" with key "k" and value "v".
     */
    private static String eventType = "";
    private static String eventKey = "";
    private static String eventValue = "";
    private static int eventNum = 0;

    static {
        // Runs once when the class is first loaded, before any instance exists, so the native code
        // is present by the time onCreate runs; a missing library prints the error and ends the
        // process with status 1.
        try {
            Log.d(TAG, "load openal begin");
            System.loadLibrary("Playfab");
            System.loadLibrary("openal");
            System.loadLibrary("zdladder");
            Log.d(TAG, "load openal end");
        } catch (UnsatisfiedLinkError e) {
            System.err.println("Native code library failed to load.\n" + e);
            System.exit(1);
        }
    }

    /**
     * Callable from any thread; the analytics call runs later on the UI thread with the argument
     * passed here, which is also kept in the static eventType.
     */
    public static void EventRecord(String type) {
        eventType = type;

        // If mActivity is still null, the call throws NullPointerException, which the catch
        // prints, and no event is recorded.
        try {
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Two type names map to level start and level finish under the fixed level
                    // name "game"; any other type is sent as a plain event named after the type.
                    switch (type) {
                        case "start_battle": {
                            AresAnalyticsAgent.startLevel("game");
                            break;
                        }
                        case "finish_battle": {
                            AresAnalyticsAgent.finishLevel("game");
                            break;
                        }
                        default: {
                            AresAnalyticsAgent.onEvent(type);
                            break;
                        }
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The key, value and type are kept in static fields; the posted task sends the arguments
     * passed here when it runs on the UI thread.
     */
    public static void EventRecord(String type, String key, String value) {
        eventType = type;
        eventKey = key;
        eventValue = value;

        try {
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // A new one-entry map is built on each run, so events queued by separate calls
                    // never share attributes.
                    HashMap<String, String> attributions = new HashMap<>();

                    attributions.put(key, value);

                    // The three listed types are dropped without sending anything; every other
                    // type is sent together with the attribute map.
                    switch (type) {
                        case "fb_MissionEnter":
                        case "fb_MissionResult_succ":
                        case "adjust":
                            break;
                        default: {
                            AresAnalyticsAgent.onEvent(type, attributions);
                            break;
                        }
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Like the three-argument form, but it also sends the number as the event's numeric value,
     * whatever the event name.
     */
    public static void EventRecord(String type, String key, String value, int number) {
        eventType = type;
        eventKey = key;
        eventValue = value;
        eventNum = number;

        try {
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    HashMap<String, String> attributions = new HashMap<>();

                    attributions.put(key, value);
                    // For example, EventRecord("level", "id", "3", 50) sends the event "level"
                    // with the attribute id=3 and the value 50.
                    AresAnalyticsAgent.onEventValue(type, attributions, number);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Creates the directory and any missing parents unless it already exists as a directory; a
     * failure is only logged, and the caller carries on without it.
     */
    private void _dirChecker(String dir) {
        File f = new File(dir);

        if (!f.isDirectory()) {
            if (!f.mkdirs()) {
                Log.d(TAG, "create directory failed.");
            }
        }
    }

    /**
     * Reads versionName from this app's own package; if the lookup throws, the trace is printed
     * and a fixed fallback string is returned, so nothing propagates despite the throws clause.
     */
    public String GetVersionName() throws Exception {
        try {
            PackageManager manager = getPackageManager();
            PackageInfo info = manager.getPackageInfo(getPackageName(), 0);
            return info.versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "0.42";
    }


    /**
     * Only forwards the product id to the game object.
     */
    public void StartIap(int productId) {
        mGame.onStartIap(productId);
    }

    /**
     * The placement goes to the ad SDK unchanged; exceptions are logged and swallowed.
     */
    public void ShowInterstitial(String placement) {
        try {
            Log.d(TAG, " ShowInterstitial: m_InterType " + placement);

            AresAdSdk.getInstance().showInterstitialAd(mActivity, placement);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The placement is only logged; the banner always uses the "main" placement at the bottom of the
     * screen.
     */
    public void ShowBanner(String placement) {
        try {
            Log.d(TAG, " ShowBanner: m_InterType " + placement);
            AresAdSdk.getInstance().showBannerAd(mActivity, Gravity.BOTTOM, "main");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The SDK is told only the ad type, so whichever banner is showing is closed; errors are
     * printed, not thrown.
     */
    public void HideBanner() {
        try {
            Log.d(TAG, " HideBanner ");
            AresAdSdk.getInstance().closeAd(AdType.BANNER);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns true only when the SDK includes ads, the switch named "incentive_ad_2" reports on,
     * and the SDK gives an ad type other than NONE for this id; any exception also yields false,
     * so callers never see a failure.
     */
    public boolean HasVideo(String id) {
            try {
                Log.d(TAG, " HasVideo1: id " + id);

                if (AresAdSdk.getInstance().isIncludeAd()) {
                    Log.d(TAG, " HasVideo2: id " + id);

                    if (SdkTools.swichState("incentive_ad_2")) {
                        Log.d(TAG, " HasVideo3: id " + id);

                        if (AresAdSdk.getInstance().hasRewardAd(mActivity, id) != AdType.NONE) {
                            Log.d(TAG, " HasVideo4: id " + id);
                            return true;
                        }
                    }
                }
                return false;
            }
            catch (Exception e) {
                Log.d(TAG, " HasVideo -1 : id " + id);
                e.printStackTrace();
                return false;
            }
    }

    /**
     * The id goes to the ad SDK as is; nothing here checks availability first, and failures are
     * only printed.
     */
    public void ShowVideo(String id) {
        try {
            Log.d(TAG, " ShowVideo: id " + id);
            AresAdSdk.getInstance().showRewardAd(mActivity, id);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void OpenURL(String url) {
        try {
            Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));

            // The activity starts only when some app can handle the intent, which avoids
            // ActivityNotFoundException; a URL with no handler is ignored.
            if (browserIntent.resolveActivity(getPackageManager()) != null) {
                startActivity(browserIntent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Always reports portrait, whatever the device's current rotation.
     */
    public int GetScreenOrientation() {
        return ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
    }

    // Passes a request to the game and returns its immediate result.
    public boolean Request(int requestId) {
        return mGame.onGameRequest(requestId);
    }

    public String GetDeviceModel() {
        // Brand and model joined by one space: a brand B and a model M give "B M".
        return Build.BRAND + " " + Build.MODEL;
    }

    /**
     * Falls back to the SIM operator code when ANDROID_ID is missing or empty.
     */
    public String GetDeviceId() {
        String sid = Settings.Secure.getString(getApplicationContext().getContentResolver(),
                Settings.Secure.ANDROID_ID);

        if (sid == null || sid.isEmpty()) {
            TelephonyManager telephonyManager = (TelephonyManager)
                    getSystemService(Context.TELEPHONY_SERVICE);
            // The fallback is the SIM operator's MCC+MNC code, which every device on the same
            // operator shares.
            sid = telephonyManager.getSimOperator();
        }
        return sid;
    }

    /**
     * The language, channel and region values are fixed and never depend on the device; only
     * GetCountry reads the locale.
     */
    public String GetLanguage() {
        return "1";
    }

    /**
     * ISO country code of the default locale, for example "US", or an empty string when the locale
     * has no country.
     */
    public String GetCountry() { return Locale.getDefault().getCountry(); }

    public String GetChannel() {
        return "android";
    }

    public String GetRegion() {
        return "CN";
    }

    @Override
    public boolean dispatchTouchEvent (MotionEvent event) {
        try {
            // The ad SDK sees every touch first; an exception there is printed, the touch still
            // goes through normal dispatch, and that result is returned.
            AresAdSdk.getInstance().dispatchTouchEvent(event);
        }
        catch (Exception e) {
            e.printStackTrace();
        }

        return super.dispatchTouchEvent(event);
    }

    /**
     * For each signing certificate of the named package, logs the Base64 of its SHA-1 digest,
     * where Base64.DEFAULT adds a trailing line break; any failure, such as the package not being
     * installed, ends silently with nothing logged.
     */
    public void getKeyHashes() {
        try {
            PackageInfo info = getPackageManager().getPackageInfo(
                    "com.mingya.speedrider",
                    PackageManager.GET_SIGNATURES);

            for (Signature signature : info.signatures) {
                // A fresh digest is made for each signature, so each hash covers exactly one
                // certificate.
                MessageDigest md = MessageDigest.getInstance("SHA");
                md.update(signature.toByteArray());

                String keyHash = Base64.encodeToString(md.digest(), Base64.DEFAULT);

                Log.d("KeyHash:", keyHash);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Writable only when storage is fully mounted; the readable check below also accepts a
     * read-only mount.
     */
    public boolean isExternalStorageWritable() {
        String state = Environment.getExternalStorageState();
        if (Environment.MEDIA_MOUNTED.equals(state)) {
            return true;
        }
        return false;
    }

    public boolean isExternalStorageReadable() {
        String state = Environment.getExternalStorageState();
        if (Environment.MEDIA_MOUNTED.equals(state) ||
                Environment.MEDIA_MOUNTED_READ_ONLY.equals(state)) {
            return true;
        }
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Log.d(TAG, " GameActivity OnCreate ");
        super.onCreate(savedInstanceState);
        // Set right after super, so the static event methods and the ad calls have an activity to
        // use from here on.
        mActivity = this;

        // From KitKat on, immersive mode is applied now and again on every system UI visibility
        // change, so bars that reappear are hidden again.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            setImmersiveSticky();
            View decorView = getWindow().getDecorView();
            decorView.setOnSystemUiVisibilityChangeListener
                    (new View.OnSystemUiVisibilityChangeListener() {
                        @Override
                        public void onSystemUiVisibilityChange(int visibility) {
                            setImmersiveSticky();
                        }
                    });
        }

        // These storage checks only log; setup continues either way.
        if (!isExternalStorageWritable()) {
            Log.d(TAG, "External Storage can't Write");
        }

        if (!isExternalStorageReadable()) {
            Log.d(TAG, "External Storage can't read");
        }

        // App-specific directory on external storage: for package p it is <external
        // root>/Android/data/p/files/.
        String extstorage_dir = Environment.getExternalStorageDirectory().getPath() +
                "/Android/data/" +
                getPackageName() +
                "/files/";
        _dirChecker(extstorage_dir);

        // Turns the screen on when this window shows; the flag set further down keeps it on while
        // the window is visible.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);

        // The game object must exist before the JNI proxy, which receives it; the game's own
        // onCreate is called last, after the window, layout and listener are set up.
        mGame = new Ladder(this);

        mJniProxy = new JniProxy(this, mGame);

        mLayout = new RelativeLayout(this);
        setContentView(mLayout);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        mOrientationListener = new OrientationEventListener(getApplicationContext()) {
            public void onOrientationChanged(int orientation) {
                // Passes the sensor angle in degrees (0 to 359, or ORIENTATION_UNKNOWN when the
                // device lies flat) together with the display's current Surface.ROTATION_* value.
                g.OnRotate(orientation, getWindowManager().getDefaultDisplay().getRotation());
            }
        };
        // Enabled only when a sensor can report orientation; otherwise no rotation updates arrive.
        if (mOrientationListener.canDetectOrientation()) {
            mOrientationListener.enable();
        }

        mGame.onCreate(savedInstanceState);
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    void setImmersiveSticky() {
        getWindow().getDecorView()
                .setSystemUiVisibility(
                        View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                                | View.SYSTEM_UI_FLAG_FULLSCREEN
        );
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The game sees the activity result before the superclass does.
        mGame.onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onNewIntent(Intent intent) {
        try {
            // A failing game handler is printed, and the superclass still receives the intent.
            mGame.onNewIntent(intent);
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        super.onNewIntent(intent);
    }

    @Override
    protected void onDestroy() {
        // Each lifecycle forward to the game is wrapped, so an exception there cannot skip the
        // superclass call that Android requires in these methods.
        try {
            mGame.onDestroy();
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        Log.d(TAG, "GameActivity:onPause");
        try {
            mGame.onPause();
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        super.onPause();
        // Stops sensor updates while paused; onResume enables them again.
        mOrientationListener.disable();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Forwarded to the game only; the superclass is not called.
        mGame.onRequestPermissionsResult(requestCode,permissions,grantResults);
    }

    @Override
    protected void onRestart() {
        try {
            mGame.onRestart();
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onRestart();
    }

    @Override
    protected void onResume() {
        try {
            mGame.onResume();
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        super.onResume();
        // Re-enables the listener that onPause turned off, under the same capability check as in
        // onCreate.
        if (mOrientationListener.canDetectOrientation()) {
            mOrientationListener.enable();
        }
        // UI hiding depends on the version: from Honeycomb up to before Ice Cream Sandwich only
        // low profile; up to before KitKat, the status bar is also hidden; from KitKat on, sticky
        // immersive mode; below Honeycomb, nothing changes.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB
                && Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LOW_PROFILE
            );
        }
        else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH
                && Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LOW_PROFILE |
                            View.SYSTEM_UI_FLAG_FULLSCREEN
            );
        }
        else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            setImmersiveSticky();
        }
    }

    @Override
    protected void onStart() {
        try {
            mGame.onStart();
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onStart();
    }

    @Override
    protected void onStop() {
        try {
            mGame.onStop();
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        super.onStop();
    }

    @Override
    public void onBackPressed() {
        try {
            // The ad SDK gets the back press first, and when it returns true the press is consumed
            // and the activity stays; if the SDK call throws, the superclass is skipped and the
            // press is dropped.
            if (AresAdSdk.getInstance().onBackPressed()) {
                return;
            }
            super.onBackPressed();
        }
        catch (Exception  e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // The game sees the new configuration before the superclass does.
        mGame.onConfigurationChanged(newConfig);
        super.onConfigurationChanged(newConfig);
    }
}
