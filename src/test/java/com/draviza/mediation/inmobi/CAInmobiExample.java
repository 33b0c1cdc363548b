/*
 * A single Robolectric test that walks all three adapters through their life and prints each step
 * followed by the DraviZa callbacks it caused. It first tries a refused appID, then starts the
 * banner, interstitial and rewarded adapters against one account. It drives the banner through
 * show, tap, refresh, destroy and a custom view, the interstitial through load, show, tap, close
 * and a second show, and the rewarded video through load, show and close. Nothing is asserted: the
 * printed lines are the output, and the static state of InMobiSdk is not reset first.
 */
package com.draviza.mediation.inmobi;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.draviza.mediation.AdNetwork;
import com.draviza.mediation.DraviZa;
import com.draviza.mediation.bannerads.BannerListener;
import com.draviza.mediation.bannerads.CAMediatedBannerView;
import com.draviza.mediation.constants.BannerSize;
import com.draviza.mediation.constants.PlaceholderName;
import com.inmobi.sdk.InMobiSdk;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/**
 * Plays the mediation core's part: creates the three adapters, fills their IDs, calls them and
 * prints what they report. Run it with: mvn -q test -Dtest=CAInmobiExample
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "xhdpi")
public class CAInmobiExample {

    private static final String ACCOUNT_ID = "4028cb8b2c3a0b45012c406824e800";

    /**
     * Fills only appID and adUnitID; initialize is left to the caller so each step can print its
     * result.
     */
    private static <T extends AdNetwork> T create(T adapter, String appID, String adUnitID)
    {
        adapter.adIDs.put("appID", appID);
        adapter.adIDs.put("adUnitID", adUnitID);
        return adapter;
    }

    /**
     * Prints the step, then every callback received since the last step, and clears the list so
     * the next step shows only its own.
     */
    private static void step(String what)
    {
        System.out.println(what);
        for (String call : DraviZa.Instance().received)
        {
            System.out.println("    DraviZa <- " + call);
        }
        DraviZa.Instance().received.clear();
    }

    private static void advanceClock()
    {
        // 61 s is one second past InMobiBanner.REFRESH_MILLIS, so a live banner refreshes exactly
        // once per call.
        ShadowLooper.idleMainLooper(61, TimeUnit.SECONDS);
    }

    private static void close(Dialog dialog)
    {
        dialog.dismiss();
        // Android delivers the dismiss listener through a message on the main looper, so idling
        // runs the close callbacks before the next step prints.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void run()
    {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        CAMediatedBannerView bannerView = new CAMediatedBannerView(activity);
        bannerView.setBannerSize(BannerSize.Banner);
        bannerView.setBannerListener(new BannerListener() {
            public void onBannerAdShownEvent() { System.out.println("    listener: banner shown"); }
            public void onBannerAdRefreshEvent() { System.out.println("    listener: banner refreshed"); }
            public void onBannerAdClickEvent() { System.out.println("    listener: banner clicked"); }
        });
        activity.setContentView(bannerView);

        // An appID of -1 is the refused value; printing the SDK account shows whether the call
        // reached the SDK.
        CAInmobiBannerAd refused = create(new CAInmobiBannerAd(), "-1", "1465237901291");
        refused.initialize("", "", true, activity);
        step("initialize with appID -1: isInitialized=" + refused.isInitialized + ", SDK account=" + InMobiSdk.getAccountId());

        CAInmobiBannerAd banner = create(new CAInmobiBannerAd(), ACCOUNT_ID, "1465237901291");
        CAInmobiInterstitial interstitial = create(new CAInmobiInterstitial(), ACCOUNT_ID, "1468935396434");
        CAInmobiRewardedVideo rewarded = create(new CAInmobiRewardedVideo(), ACCOUNT_ID, "1465883204802");
        banner.initialize("", "", true, activity);
        interstitial.initialize("", "", true, activity);
        rewarded.initialize("", "", true, activity);
        step("initialize the three adapters: isInitialized=" + banner.isInitialized + "/" + interstitial.isInitialized
                + "/" + rewarded.isInitialized + ", SDK account=" + InMobiSdk.getAccountId() + ", consent=" + InMobiSdk.getConsent());

        banner.showBanner(BannerSize.Banner, activity, bannerView);
        View child = bannerView.getChildAt(0);
        step("showBanner: the view holds " + bannerView.getChildCount() + " " + child.getClass().getSimpleName() + " of "
                + child.getLayoutParams().width + "x" + child.getLayoutParams().height + " px");
        child.performClick();
        step("tap the banner");
        advanceClock();
        step("61 seconds later: the view holds " + bannerView.getChildCount() + " child");
        // The banner object is taken from the Banner the adapter stored on the view.
        banner.destroyBanner(bannerView.getBanner().getBannerObject());
        advanceClock();
        step("destroyBanner, then 61 seconds later: no refresh");
        CAMediatedBannerView customView = new CAMediatedBannerView(activity);
        customView.setCustomBanner(true);
        banner.showBanner(BannerSize.Banner, activity, customView);
        step("showBanner into a custom banner view: it holds " + customView.getChildCount() + " child");

        interstitial.requestAd(PlaceholderName.Default);
        step("interstitial requestAd: isAdLoaded=" + interstitial.isAdLoaded + ", isAdAvailable="
                + interstitial.isAdAvailable(PlaceholderName.Default));
        // showAd returns whether an ad was shown; InMobiInterstitial shows it as a Dialog, so the
        // latest Dialog is the ad.
        boolean shown = interstitial.showAd(activity);
        Dialog dialog = ShadowDialog.getLatestDialog();
        step("interstitial showAd: " + shown + ", dialog showing=" + dialog.isShowing());
        ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0).performClick();
        step("tap the interstitial");
        close(dialog);
        step("close the interstitial");
        // After the close, InMobiInterstitial has cleared its ready flag, so this second show is
        // expected to print false.
        step("interstitial showAd again: " + interstitial.showAd(activity));

        rewarded.requestAd(PlaceholderName.Default);
        step("rewarded video requestAd: isAdLoaded=" + rewarded.isAdLoaded);
        step("rewarded video showAd: " + rewarded.showAd(activity));
        // Closing fires onRewardsUnlocked before onAdDismissed, so the reward callback prints
        // ahead of the close.
        close(ShadowDialog.getLatestDialog());
        step("close the rewarded video");
    }
}
