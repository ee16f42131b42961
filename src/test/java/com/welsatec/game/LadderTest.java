/*
 * Exercises the game's numbered requests through send: game start, purchases, exchange codes,
 * input dialogs, amounts, market, rating, more games and sharing. Purchases reach AresPlatform,
 * whose payCode decides the result the game gets through g.i and g.f. ShadowG's i echoes its
 * argument, so each i n is followed by f with the product and n. A dialog's confirmation acts on
 * whichever request is current when it is confirmed, not on the one that opened it. received()
 * trims everything up to the launch's onResume, so each list starts with what these requests
 * cause.
 */
package com.welsatec.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.welsatec.ladder.R;
import com.welsatec.util.JniProxy;
import com.zeus.config.api.ZeusRemoteConfig;
import com.zeus.sdk.ad.AresAdSdk;
import com.zeus.sdk.base.AresPlatform;
import com.zeus.sdk.param.PayParams;
import com.zeus.sdk.tools.SdkTools;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class LadderTest extends GameHarness {

    @Test
    public void gameStartRecoversAPaymentThenSendsTheConsoleValues() throws InterruptedException {
        // A pending payment is expected to be reported first, as CheckPayOK with its JSON
        // unchanged.
        AresPlatform.getInstance().unfinishedPayment = "{\"orderID\":\"o-7\"}";
        // Only share and more are on, so every other switch reports off.
        ZeusRemoteConfig.getInstance().setBoolean("share", true);
        ZeusRemoteConfig.getInstance().setBoolean("more", true);
        send("10");
        List<String> got = received();
        // The double space after IfRemovead is expected exactly as written, although ShadowG adds
        // only one.
        assertEquals(Arrays.asList("OnConsole CheckPayOK {\"orderID\":\"o-7\"}",
                "OnConsole GameTest off", "OnConsole Frame off", "OnConsole GameIAP off",
                "OnConsole LittleGame off", "OnConsole IfShowMarket off", "OnConsole IfShare on",
                "OnConsole IfRemovead  off", "OnConsole IfIncentive_ad off", "OnConsole IfMoreGame on",
                "OnConsole Publish_channel standin", "OnConsole VersionCode 1.0"), got.subList(0, 12));
        // The date follows the clock, so it is matched only by pattern. It arrives from another
        // thread, which send waits for.
        assertTrue(got.get(12).matches("OnConsole GetDay \\d{4}-\\d{2}-\\d{2}"));
    }

    @Test
    public void purchaseAsksPayForTheProductAndUnpaidReachesTheGame() throws InterruptedException {
        // Product 2 is requested with price 18, a name, a description and quantity 1.
        send("iap:2");
        PayParams pay = AresPlatform.getInstance().lastPay;
        assertEquals(Arrays.asList("2", 18, "中型尺子礼包", "获得90个尺子", 1), Arrays.asList(pay.getProductId(),
                pay.getPrice(), pay.getProductName(), pay.getProductDesc(), pay.getBuyNum()));
        // With payCode left at its default, the game hears i 8 and then f for product 2 with that
        // result.
        assertEquals(Arrays.asList("i 8", "f 2 8"), received());
    }

    @Test
    public void payCodesDecideWhatTheGameHears() throws InterruptedException {
        AresPlatform platform = AresPlatform.getInstance();
        // payCode 10 delivers the order, recorded as order-N followed by the product, and gives
        // result 7; codes 33, 34 and 12 each give 8.
        platform.payCode = 10;
        send("iap:1");
        assertTrue(SdkTools.deliveredOrders.get(SdkTools.deliveredOrders.size() - 1).matches("order-\\d+ 1"));
        platform.payCode = 33;
        send("iap:3");
        platform.payCode = 34;
        send("iap:3");
        platform.payCode = 12;
        send("iap:3");
        assertEquals(Arrays.asList("i 7", "f 1 7", "i 8", "f 3 8", "i 8", "f 3 8"), received());
    }

    @Test
    public void aProductWithNoPriceIsAskedWithItsIdAndQuantityOnly() throws InterruptedException {
        // Product 9 has no price entry, so the request carries only id 9, quantity 1 and price 0.
        send("iap:9");
        PayParams pay = AresPlatform.getInstance().lastPay;
        assertEquals(Arrays.asList("9", 0, null, null, 1), Arrays.asList(pay.getProductId(),
                pay.getPrice(), pay.getProductName(), pay.getProductDesc(), pay.getBuyNum()));
    }

    @Test
    public void anExchangeCodeIsRedeemedOnceAndThenFails() throws InterruptedException {
        // Registers a code whose reward string the game receives when the code is redeemed.
        SdkTools.addRedemptionCode("GIFT8", "ruler*30");
        // Request 3 opens the exchange dialog. The padded text is trimmed, so the first try
        // redeems GIFT8 and the second try fails.
        send("3", "text: GIFT8 ", "3", "text:GIFT8");
        // A failure also shows a toast with the same message.
        assertEquals("兑换失败：无效的兑换码 GIFT8", ShadowToast.getTextOfLatestToast());
        assertEquals(Arrays.asList("OnConsole ExchangeOK ruler*30",
                "OnConsole ExchangeFailed 无效的兑换码 GIFT8"), received());
    }

    @Test
    public void inputRequestsOpenTheirDialogAndSendTheTrimmedText() throws InterruptedException {
        // Request 4 opens the rename dialog; 60, 61 and 62 each open the message dialog.
        String[] requests = {"4", "60", "61", "62"};
        int[] titles = {R.string.rename, R.string.input_message, R.string.input_message, R.string.input_message};
        for (int i = 0; i < requests.length; i++) {
            send(requests[i]);
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            assertEquals(activity.getString(titles[i]), shadowOf(dialog).getTitle().toString());
            // Two leading spaces and one trailing space are trimmed, so the game gets Ann with
            // length 3.
            send("text:  Ann ");
        }
        assertEquals(Collections.nCopies(4, "OnInputText Ann 3"), received());
    }

    @Test
    public void theRequestCurrentAtConfirmDecidesAndEmptyOrCancelSendNothing() throws InterruptedException {
        // Blank text trims to empty and sends nothing; the second 4 opens a dialog that is then
        // cancelled.
        send("4", "text:   ", "4");
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Collections.emptyList(), received());
        // At the first confirm the current request is 1001, so GIFT8 goes out as plain input with
        // length 5. At the second confirm it is 3, so Ann is tried as an exchange code.
        send("3", "1001", "text:GIFT8", "4", "3", "text:Ann");
        assertEquals(Arrays.asList("OnInputText GIFT8 5", "OnConsole ExchangeFailed 无效的兑换码 Ann"), received());
    }

    @Test
    public void amountsReachTheGameAndTheRemoveAdSwitchIsOnlyRead() throws InterruptedException {
        // Requests 28 and 29 send DISABLE_AD_COST and COST_TOTAL, both 0 here, while 25 only reads
        // the remove-ad switch and sends nothing.
        send("28", "29", "25");
        assertEquals(Arrays.asList("OnConsole DISABLE_AD_COST 0", "OnConsole COST_TOTAL 0"), received());
    }

    @Test
    public void marketAwardReachesTheGameAndForcesTheSigninPlacement() throws InterruptedException {
        // After 1002 chooses shop, request 5 sends Market with an empty value and switches the
        // placement to signin.
        send("1002", "5");
        assertEquals("signin", AresAdSdk.getInstance().interstitialPlacement);
        // Clearing the field shows that a later show request still picks signin.
        AresAdSdk.getInstance().interstitialPlacement = null;
        send("20");
        assertEquals("signin", AresAdSdk.getInstance().interstitialPlacement);
        assertEquals(Collections.singletonList("OnConsole Market "), received());
    }

    @Test
    public void rateOpensThisPackagesStorePage() throws InterruptedException {
        // Request 1 goes through JniProxy.RateGame, so the URI carries this package's id.
        send("1");
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals(Uri.parse("market://details?id=com.welsatec.ladder"), store.getData());
    }

    @Test
    public void moreGamesCallsThePlatform() throws InterruptedException {
        send("2");
        // The platform is expected to log this subject as its first message.
        assertEquals("leisureGameSubject", ShadowLog.getLogsForTag("AresPlatform").get(0).msg);
    }

    @Test
    public void shareOffersTheImageThroughTheFileProvider() throws Exception {
        // The image must exist in the storage folder before request 6 is sent.
        File image = new File(JniProxy.GetStoragePath() + "share.jpg");
        new FileOutputStream(image).close();
        send("6");
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("image/*", share.getType());
        Uri uri = share.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", uri.getScheme());
        assertEquals("com.welsatec.ladder.fileprovider", uri.getAuthority());
        // FileProvider.getUriForFile uses the file's absolute path as the URI path, and it throws
        // if no provider is declared under the authority.
        assertEquals(image.getAbsolutePath(), uri.getPath());
    }

    @Test
    public void versionNameWithoutAContextIsUnknown() {
        // A null context gives Unknown rather than an exception.
        assertEquals("Unknown", Ladder.getAppVersionName(null));
    }
}
