/*
 * Connects the native game to the Ares platform and ad SDKs and forwards the host Activity's
 * lifecycle calls to them. The native side calls onGameRequest with the request codes below, and
 * onStartIap with a product id. Those calls fill three shared fields. mRequest tells the dialog's
 * onClick whether typed text is a redemption code or plain input. mAdPlacement names the slot that
 * later interstitials use. mProductId is the purchase that onPayResult reports on. onCreate must
 * run first, because it registers the pay and ad listeners in initSDK that the payment and ad
 * paths report through.
 */
package com.welsatec.game;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.FileProvider;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.welsatec.ladder.R;
import com.welsatec.util.JniProxy;
import com.welsatec.util.OnJniListener;
import com.welsatec.util.g;
import com.zeus.config.api.ZeusRemoteConfig;
import com.zeus.core.utils.LogUtils;
import com.zeus.sdk.AresSDK;
import com.zeus.sdk.DataCallback;
import com.zeus.sdk.ad.AresAdSdk;
import com.zeus.sdk.ad.base.AdCallbackType;
import com.zeus.sdk.ad.base.AdType;
import com.zeus.sdk.ad.base.IAdCallbackListener;
import com.zeus.sdk.ad.base.IAdListener;
import com.zeus.sdk.base.AresAwardCallback;
import com.zeus.sdk.base.AresInitListener;
import com.zeus.sdk.base.AresPayListener;
import com.zeus.sdk.base.AresPlatform;
import com.zeus.sdk.param.AresToken;
import com.zeus.sdk.param.PayParams;
import com.zeus.sdk.plugin.ifc.IApplicationListener;
import com.zeus.sdk.tools.SdkTools;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * The IApplicationListener callbacks at the end are all empty, so this class acts on the native
 * requests, the dialog clicks and the lifecycle methods it exposes.
 */
public class Ladder implements OnJniListener, DialogInterface.OnClickListener, IApplicationListener {
    private static String TAG = "Ladder";
    private Activity mActivity;
    /**
     * Last code given to onGameRequest, overwritten by every request including the placement
     * codes. onClick reads it when the button is pressed, not when the dialog opened, to route the
     * text to redemption (SE_EXCHANGE) or to g.OnInputText.
     */
    private int mRequest = 0;
    /**
     * Written only by SetGraphic.
     */
    private int mGraphic = 0;
    /**
     * Placement name passed to showInterstitialAd. It starts empty, is set by the 1001 to 1005 and
     * 101 to 104 request codes and by the market award, and keeps its value until another of these
     * sets it.
     */
    private String mAdPlacement = "";
    /**
     * Set by onStartIap. It is read on the UI thread to build PayParams and again in onPayResult,
     * so a result is reported against the id of the latest purchase request.
     */
    private int mProductId;

    /**
     * Request codes the native side passes to onGameRequest. A code with no case there is accepted
     * and does nothing.
     */
    private static final int SE_INIT        =   -1;
    private static final int SE_EXIT        =   0;
    private static final int SE_RATE        =   1;
    private static final int SE_MOREGAME    =   2;
    private static final int SE_EXCHANGE    =   3;
    private static final int SE_UPDATE_USERNAME =   4;
    private static final int SE_MARKET          =   5;
    private static final int SE_SHARE   =   6;

	private static final int SE_GAME_START = 10;
	private static final int SE_GAME_PAUSE = 11;
	private static final int SE_GAME_RESUME = 12;
	private static final int SE_GAME_WIN = 13;
	private static final int SE_GAME_LOSE = 14;
	
    private static final int SE_SHOW_INTER  =   20;
    private static final int SE_SHOW_BANNER =   21;
    private static final int SE_HIDE_BANNER =   22;
	private static final int SE_VIDEO_AVAILABLE = 23;
	private static final int SE_VIDEO = 24;
    private static final int SE_DISABLE_AD = 25;

	private static final int SE_SHOW_NATIVE = 26;
    private static final int SE_HIDE_NATIVE = 27;

    private static final int SE_DISABLE_AD_COST = 28;
    private static final int SE_COST_TOTAL = 29;

    private static final int SE_GOOGLEPLUS = 30;
    private static final int SE_GOOGLEPLUS_AVAILABLE = 31;

    private static final int SE_FACEBOOK = 32;
    private static final int SE_FACEBOOK_LOGIN = 33;
    private static final int SE_FACEBOOK_LOGOUT = 34;
    private static final int SE_FACEBOOK_INVITE = 35;
    private static final int SE_FACEBOOK_AVAILABLE = 36;

    private static final int SE_TWITTER = 45;

    private static final int SE_INPUT_PHONE = 60;
    private static final int SE_INPUT_QQ = 61;
    private static final int SE_INPUT_ADDRESS = 62;

    /**
     * Codes that choose a rewarded-video placement name: free, gift, relive or double.
     */
    private static final int SE_VIDEO_TYPE_FREE = 101;
    private static final int SE_VIDEO_TYPE_GIFT = 102;
    private static final int SE_VIDEO_TYPE_RELIVE = 103;
    private static final int SE_VIDEO_TYPE_DOUBLE = 104;

    /**
     * Codes that choose an interstitial placement name: home, shop, noaction, signin or end.
     */
    private static final int SE_AD_EVENT_ID_MAP_1 = 1001;
    private static final int SE_AD_EVENT_ID_MAP_2 = 1002;
    private static final int SE_AD_EVENT_ID_MAP_3 = 1003;
    private static final int SE_AD_EVENT_ID_MAP_4 = 1004;
    private static final int SE_AD_EVENT_ID_MAP_5 = 1005;

	/**
	 * Only keeps the Activity. The SDKs stay uninitialised until onCreate calls initSDK.
	 */
	public Ladder(Activity activity)
	{
		this.mActivity = activity;
	}
    /**
     * Called on the UI thread for SE_EXIT. When the ad SDK's onBackPressed returns true, it has
     * consumed the back press and the platform exit is skipped.
     */
    private void ExitGame()
    {
        try {
            if (AresAdSdk.getInstance().onBackPressed()) {
                return;
            }
            AresPlatform.getInstance().exitSDK();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Runs for SE_GAME_START. It first asks for unfinished orders, then reports each feature
     * switch to g.OnConsole as the string "on" or "off" under a fixed key.
     */
    private void GameStart()
    {
        // 检查漏单
        checkPay();

        g.OnConsole("GameTest", "off");
        g.OnConsole("Frame", "off");
        g.OnConsole("GameIAP", SdkTools.swichState("pay_estimate")?"on":"off");
        g.OnConsole("LittleGame", SdkTools.swichState("littlegame")?"on":"off");
        g.OnConsole("IfShowMarket", SdkTools.swichState("showMarket")?"on":"off");
        g.OnConsole("IfShare", SdkTools.swichState("share")?"on":"off");
        g.OnConsole("IfRemovead ", SdkTools.swichState("removead")?"on":"off");
        g.OnConsole("IfIncentive_ad", SdkTools.swichState("incentive_ad_2")?"on":"off");
        // Unlike the keys above it, this value comes from the remote-config boolean "more" rather
        // than a SdkTools switch.
        g.OnConsole("IfMoreGame", ZeusRemoteConfig.getInstance().getBoolean("more")?"on":"off");
        g.OnConsole("Publish_channel", SdkTools.getChannelName());
        g.OnConsole("VersionCode", getAppVersionName(mActivity));
        // The day string is made on a new thread, so it reaches g.OnConsole after GameStart
        // returns, from that thread, formatted like yyyy-MM-dd. A failure there is only printed
        // and no day is sent.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    long currentTime = SdkTools.getStandardTime();
                    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
                    g.OnConsole("GetDay", dateFormat.format(new Date(currentTime)));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }
    /**
     * Stores the value only when it differs from the current one.
     */
    private void SetGraphic(int graphic)
    {
        if(mGraphic != graphic){
            mGraphic = graphic;
        }
    }

    /**
     * Falls back to "Unknown" when the context, the PackageManager or the PackageInfo is null, or
     * when the package name is not found (that case is logged). Otherwise it returns whatever
     * versionName the package declares, which can itself be null.
     */
    public static String getAppVersionName(Context context) {
        String versionName = "Unknown";
        if (context == null) {
            return versionName;
        }
        PackageManager packageManager;
        PackageInfo packageInfo;
        try {
            packageManager = context.getPackageManager();
            if (packageManager == null) {
                return versionName;
            }
            packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            if (packageInfo == null) {
                return versionName;
            }
            versionName = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            LogUtils.e(TAG, "[NameNotFoundException] " , e);
        }

        return versionName;
    }
	/**
	 * Returns null when the asset cannot be opened, and also when BitmapFactory cannot decode the
	 * stream.
	 */
	private Bitmap getImageFromAssetsFile(String fileName)
	{
		Bitmap image = null;
		AssetManager am = mActivity.getResources().getAssets();
		try
		{
			InputStream is = am.open(fileName);
			image = BitmapFactory.decodeStream(is);
			is.close();
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}

		return image;
	}
    /**
     * Registers the platform listener (init, login, account switch, pay, logout), then the ad SDK
     * and its callback listener. Only the pay and reward callbacks pass anything back to the game.
     */
    private void initSDK() {
        AresPlatform.getInstance().init(this.mActivity, new AresInitListener() {
            @Override
            public void onInitResult(int code, String message) {
                Log.d(TAG, "init result.code:" + code + ";msg:" + message);
            }

            @Override
            public void onLoginResult(int code, AresToken data) {
                // Only login code 4 logs the token as JSON; other codes are ignored.
                if (code == 4) {
                    Log.d(TAG, "data:" + JSON.toJSONString(data));
                }
            }

            @Override
            public void onSwitchAccount(AresToken data) {
                Log.d(TAG, "data:" + JSON.toJSONString(data));
            }

            @Override
            public void onPayResult(int code, String message) {
                Log.d(TAG, "pay result. code:" + code + ";msg:" + message);
                JSONObject jsonObject;
                // On code 10, the JSON message supplies orderID and productId for SdkTools. g.f,
                // however, receives mProductId rather than the parsed productId. Codes 33, 34 and
                // 11 all call g.f with g.i(8). Any other code is only logged.
                switch (code) {
                    case 10://支付成功
                        jsonObject = JSON.parseObject(message);
                        SdkTools.gameReceivePayResultEvent(jsonObject.getString("orderID"), jsonObject.getString("productId"));
                        g.f(mProductId,g.i(7));
                        break;
                    case 33:
                        g.f(mProductId,g.i(8));
                        break;
                    case 34:
                        g.f(mProductId,g.i(8));
                        break;
                    case 11:
                        g.f(mProductId,g.i(8));
                        break;
                }
            }

            @Override
            public void onLogout() {

            }
        });
        // Both ad-listener callbacks are empty, so rewards reach the game only through the
        // callback listener registered next.
        AresAdSdk.getInstance().init(this.mActivity, new IAdListener()
            {
                @Override
                public void onInitResult(int code, String content) {
                }
                @Override
                public void onAward(String s) {
                }
            });
        // Only ON_REWARD callbacks are forwarded. Video and interstitial rewards both go to
        // g.OnConsole under the key "Video" with the SDK's event type, and other ad types and
        // callback types are only logged.
        AresAdSdk.getInstance().setAdCallbackListener(new IAdCallbackListener() {
            @Override
            public void onAdCallback(AdType adType, AdCallbackType adCallbackType, String eventType) {
                Log.d(TAG, "onAdCallback: adType=" + adType + ",adCallbackType=" + adCallbackType + ",eventType=" + eventType);
                if (adCallbackType == AdCallbackType.ON_REWARD) {
                    if (adType == AdType.VIDEO) {
                        //视频广告
                        g.OnConsole("Video", eventType);
                    } else if (adType == AdType.INTERSTITIAL) {
                        g.OnConsole("Video", eventType);
                        //插屏广告奖励回调
                    }
                }
            }
        });
    }

    /**
     * Shares the image storage-path + "share.jpg" through a content URI whose authority is the
     * package name plus ".fileprovider". The path is joined with no separator, so GetStoragePath
     * must end with one. FileProvider throws IllegalArgumentException if that file lies outside
     * the provider's configured paths; onGameRequest catches and prints it.
     */
    private void share(String content)
    {
        Log.d(TAG, "=======SE_SHARE start====================" + JniProxy.GetStoragePath());
        Uri imageUri = FileProvider.getUriForFile(mActivity,
                mActivity.getApplicationContext().getPackageName() + ".fileprovider",
                new File(JniProxy.GetStoragePath() + "share.jpg"));
        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        shareIntent.setType("image/*");
        shareIntent.putExtra(Intent.EXTRA_STREAM, imageUri);
        shareIntent = Intent.createChooser(shareIntent, "分享到：");
        mActivity.startActivity(shareIntent);
        Log.d(TAG, "=======SE_SHARE end====================");
    }
    /**
     * messageId is a string resource used as the title. The dialog is built on the UI thread, so
     * callers on any thread can use it. Both buttons call this class's onClick, which expects
     * R.layout.input_view to contain editText_prompt.
     */
    public void ShowInputDialog(final int messageId)
    {
		mActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
			    LayoutInflater factory = LayoutInflater.from(mActivity);
			    View textEntryView = factory.inflate(R.layout.input_view, null);
			    AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
			    builder.setTitle(messageId);
			    builder.setIcon(R.drawable.ic_launcher);// 设置提示框的图标
			    builder.setView(textEntryView);
			    builder.setPositiveButton(R.string.confirm, Ladder.this);
			    builder.setNegativeButton(R.string.cancel, Ladder.this);
			    builder.create().show();
			}
		});
    }

	/**
	 * Posts the toast to the UI thread, so it can be called from the native callback thread.
	 */
	void ShowToastText(final String text)
	{
		mActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Toast.makeText(mActivity, text, Toast.LENGTH_SHORT).show();
			}
		});
	}

    /**
     * Asks the platform to settle orders paid but not yet delivered. Only code 10 passes the
     * message on, as "CheckPayOK"; every other code is just logged.
     */
    public void checkPay() {
        AresPlatform.getInstance().checkPay(new AresPayListener() {
            @Override
            public void onResult(int code, String message) {
                Log.d(TAG, "code=" + code + ", msg=" + message);
                switch (code) {
                    case 10://补单
                        g.OnConsole("CheckPayOK", message);
                        break;
                    default:
                        break;
                }
            }
        });
    }

    /**
     * The award callback reports "Market", then sets the placement to "signin" and shows an
     * interstitial at once. That placement also stays in effect for later SE_SHOW_INTER requests
     * until another code changes it.
     */
    public void gotoMarket() {

        SdkTools.gotoMarket(new AresAwardCallback() {
            @Override
            public void onAward(String s) {
                Log.d(TAG, "goto market award.");
                g.OnConsole("Market", "");
                mAdPlacement = "signin";
                AresAdSdk.getInstance().showInterstitialAd(mActivity,mAdPlacement);
            }
        });

    }

    /**
     * Forwards the result to AresSDK; any exception is printed so the Activity is not interrupted.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        try {
            AresSDK.getInstance().onActivityResult(requestCode, resultCode, data);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only the positive button acts; Cancel just closes the dialog. The text is trimmed and
     * dropped when empty. For example, "  AB12 " becomes "AB12" and is sent with length 4. With
     * mRequest equal to SE_EXCHANGE it is sent as a redemption code and the outcome is reported as
     * ExchangeOK or ExchangeFailed; otherwise it goes to g.OnInputText.
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (which == DialogInterface.BUTTON_POSITIVE) {
            String input = ((EditText) ((AlertDialog)dialog).findViewById(R.id.editText_prompt)).getText().toString().trim();
            if (input.length() <= 0) {
                return;
            }
            if(mRequest == SE_EXCHANGE){
                SdkTools.useRedemptionCode(input, new DataCallback<String>() {
                    @Override
                    public void onSuccess(String s) {
                        g.OnConsole("ExchangeOK", s);
                    }

                    @Override
                    public void onFailed(int i, String s) {
                        Toast.makeText(mActivity, "兑换失败：" + s, Toast.LENGTH_SHORT).show();
                        g.OnConsole("ExchangeFailed" , s);
                    }
                });
            } else
                g.OnInputText(input, input.length());
        }
    }

    /**
     * Like the other lifecycle methods, it forwards to AresSDK and prints any exception instead of
     * throwing.
     */
    public void onConfigurationChanged(Configuration newConfig) {
        try {
            AresSDK.getInstance().onConfigurationChanged(newConfig);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * initSDK and AresSDK.onCreate share one try, so if initSDK throws, AresSDK.onCreate is
     * skipped as well.
     */
    public void onCreate(Bundle savedInstanceState) {
        try {
            initSDK();
            AresSDK.getInstance().onCreate();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * If AresSDK.onDestroy throws, the ad SDK's exit is not reached.
     */
    public void onDestroy() {
        try {
            AresSDK.getInstance().onDestroy();
            AresAdSdk.getInstance().exit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Stores the code before dispatching, so onClick can read it later. Each branch has its own
     * try, so a failing request is printed and the method still returns true for every code, known
     * or not.
     */
    @Override
    public boolean onGameRequest(int request)
	{
        mRequest = request;
		switch (request) {
            case SE_INIT:
                break;
			// ExitGame is posted to the UI thread, so the exit runs after this method has
			// returned.
			case SE_EXIT:
                try {
                    mActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ExitGame();
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
				break;
			case SE_RATE:
                try {
                    JniProxy.RateGame();
                } catch (Exception e) {
                    e.printStackTrace();
                }
				break;
			case SE_MOREGAME:
                try{
                    AresPlatform.getInstance().leisureGameSubject();
                }catch (Exception e){
                    e.printStackTrace();
                }
				break;
            // SE_EXCHANGE and SE_UPDATE_USERNAME open the same dialog with different titles, and
            // onClick tells them apart through mRequest.
            case SE_EXCHANGE:
                try {
                    ShowInputDialog(R.string.exchange);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case SE_UPDATE_USERNAME:
                try {
                    ShowInputDialog(R.string.rename);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case SE_MARKET:
                try {
                    gotoMarket();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case SE_SHARE:
                try {
                    Log.d(TAG, "=======SE_SHARE====================");
                    share("http://www.studio.example/games/rainbowladder/download.html");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

			case SE_GAME_START:
                try {
    				GameStart();
                } catch (Exception e) {
                    e.printStackTrace();
                }
				break;
            // Uses the placement last chosen; before any placement code or market award it is the
            // empty string.
            case SE_SHOW_INTER:
                try {
                    AresAdSdk.getInstance().showInterstitialAd(mActivity,mAdPlacement);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            // The placement codes only store a name. Nothing is shown until SE_SHOW_INTER, or
            // until the market award shows one itself.
            case SE_AD_EVENT_ID_MAP_1:
                try {
                    mAdPlacement = "home";
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case SE_AD_EVENT_ID_MAP_2:
                try {
                    mAdPlacement = "shop";
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case SE_AD_EVENT_ID_MAP_3:
                try {
                    mAdPlacement = "noaction";
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case SE_AD_EVENT_ID_MAP_4:
                try {
                    mAdPlacement = "signin";
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case SE_AD_EVENT_ID_MAP_5:
                try {
                    mAdPlacement = "end";
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case SE_VIDEO_TYPE_FREE:
                try {
                    mAdPlacement = "free";
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case SE_VIDEO_TYPE_RELIVE:
                try {
                    mAdPlacement = "relive";
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case SE_VIDEO_TYPE_DOUBLE:
                try {
                    mAdPlacement = "double";
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case SE_VIDEO_TYPE_GIFT:
                try {
                    mAdPlacement = "gift";
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            // Accepted with no action.
            case SE_VIDEO_AVAILABLE:
            case SE_SHOW_BANNER:
			case SE_HIDE_BANNER:
                break;
			// Both the show and the hide code close the native ad.
			case SE_SHOW_NATIVE:
			case SE_HIDE_NATIVE:
                try {
                    AresAdSdk.getInstance().closeAd(AdType.NATIVE);
                } catch (Exception e) {
                    e.printStackTrace();
                }
				break;
			case SE_DISABLE_AD:
                try {
                    SdkTools.swichState("removead");
                } catch (Exception e) {
                    e.printStackTrace();
                }
				break;
            // Reports the no-ads amount from the ad SDK to the game as a decimal string.
            case SE_DISABLE_AD_COST:
                try {
                    int cost = AresAdSdk.getInstance().getNoAdAmount();
                    g.OnConsole("DISABLE_AD_COST", String.valueOf(cost));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            // Reports the total paid amount the same way, as a decimal string under COST_TOTAL.
            case SE_COST_TOTAL:
                try {
                    int cost = AresAdSdk.getInstance().getPayAmount();
                    g.OnConsole("COST_TOTAL", String.valueOf(cost));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            // The three contact-input codes share one title. Since mRequest is not SE_EXCHANGE,
            // the text they collect goes to g.OnInputText.
            case SE_INPUT_PHONE:
			case SE_INPUT_ADDRESS:
			case SE_INPUT_QQ:
                try {
                    ShowInputDialog(R.string.input_message);
                } catch (Exception e) {
                    e.printStackTrace();
                }
				break;
		}
    	return true;
	}

	/**
	 * Starts a one-item purchase for the given product. The result arrives later through
	 * onPayResult, registered in initSDK.
	 */
	@Override
	public void onStartIap(int productId)
	{
        try {
            mProductId = productId;
            // The UI thread reads mProductId when it runs, not when onStartIap was called. Because
            // of that, back-to-back calls can both pay for the later id.
            mActivity.runOnUiThread(new Runnable(){
                @Override
                public void run() {
                    PayParams payParams =new PayParams();
                    payParams.setBuyNum(1);
                    payParams.setProductId(String.valueOf(mProductId));

                    // Ids 1, 2 and 3 map to prices 6, 18 and 30, with the name and description
                    // shown to the buyer; for example, id 2 gives price 18 and a description
                    // granting 90 rulers. Any other id is sent with only the buy count and id set.
                    switch (mProductId)
                    {
                        case 1:
                            payParams.setPrice(6);
                            payParams.setProductName("小型尺子礼包");
                            payParams.setProductDesc("获得30个尺子");
                            break;
                        case 2:
                            payParams.setPrice(18);
                            payParams.setProductName("中型尺子礼包");
                            payParams.setProductDesc("获得90个尺子");
                            break;
                        case 3:
                            payParams.setPrice(30);
                            payParams.setProductName("大型尺子礼包");
                            payParams.setProductDesc("获得200个尺子");
                            break;
                        default:
                            break;
                    }
                    AresPlatform.getInstance().pay(mActivity, payParams);
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
	}
    /**
     * The application-proxy callbacks below take no action in this class.
     */
    @Override
    public void onProxyCreate() {

    }

    @Override
    public void onProxyAttachBaseContext(Context base) {

    }

    @Override
    public void onProxyConfigurationChanged(Configuration newConfig) {

    }

    @Override
    public void onProxyLowMemory() {

    }

    @Override
    public void onProxyTerminate() {

    }

    @Override
    public void onProxyTrimMemory(int level) {

    }

    public void onPause()
    {
        try {
            AresSDK.getInstance().onPause();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    public void onNewIntent(Intent intent)
    {
        try {
            AresSDK.getInstance().onNewIntent(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
    {
        try {
            AresSDK.getInstance().onRequestPermissionResult(requestCode, permissions, grantResults);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void onRestart()
    {
        try {
            AresSDK.getInstance().onRestart();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reports "onResume" to g.OnConsole before the SDK resumes. The ad SDK is then pointed at this
     * Activity again on every resume.
     */
    public void onResume() {
        try {
            g.OnConsole("onResume", "");
            AresSDK.getInstance().onResume();
            AresAdSdk.getInstance().setCurrentActivity(mActivity);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void onStart()
    {
        try {
            AresSDK.getInstance().onStart();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void onStop()
    {
        try {
            AresSDK.getInstance().onStop();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
