/*
 * Robolectric tests of CAInmobiInterstitial and CAInmobiRewardedVideo. Each fills adIDs with one
 * fixed account and a placement, initializes, requests an ad for PlaceholderName.Default, then
 * checks isAdLoaded, isAdAvailable, showAd and the exact order of DraviZa callbacks through load,
 * show, tap and close. Ads appear as Dialogs, found with ShadowDialog and closed by dismissing
 * them. setUp clears the static SDK account and the DraviZa list so tests don't see each other's
 * state.
 */
package com.draviza.mediation.inmobi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.ViewGroup;

import com.draviza.mediation.DraviZa;
import com.draviza.mediation.constants.PlaceholderName;
import com.draviza.mediation.constants.RequestState;
import com.inmobi.sdk.InMobiSdk;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/** The interstitial and rewarded video adapters, as the mediation core calls them. */
@RunWith(RobolectricTestRunner.class)
public class CAInmobiFullscreenAdTest {

    private Activity activity;

    @Before
    public void setUp()
    {
        InMobiSdk.init(null, null, null);
        DraviZa.Instance().received.clear();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * Sets a valid account but leaves the placement to the test, so the placement alone decides
     * fill.
     */
    private <T extends com.draviza.mediation.AdNetwork> T filled(T adapter, String adUnitID)
    {
        adapter.adIDs.put("appID", "4028cb8b2c3a0b45012c406824e800");
        adapter.adIDs.put("adUnitID", adUnitID);
        return adapter;
    }

    private Dialog shownDialog()
    {
        // Null when no Dialog has been shown in this test, which
        // failedLoadEndsInFailedAndShowsNothing relies on.
        return ShadowDialog.getLatestDialog();
    }

    private void close(Dialog dialog)
    {
        dialog.dismiss();
        // The dismiss listener arrives as a main-looper message, so idling runs the close
        // callbacks before the asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void interstitialLoadsShowsReportsTapAndClose()
    {
        CAInmobiInterstitial interstitial = filled(new CAInmobiInterstitial(), "1468935396434");
        interstitial.initialize("", "", true, activity);
        interstitial.requestAd(PlaceholderName.Default);

        assertSame(RequestState.Completed, interstitial.isAdLoaded);
        assertTrue(interstitial.isAdAvailable(PlaceholderName.Default));
        assertTrue(interstitial.showAd(activity));
        Dialog dialog = shownDialog();
        assertTrue(dialog.isShowing());
        ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0).performClick();
        close(dialog);

        // Dismissing clears ready in InMobiInterstitial, so after one close the ad is gone until
        // the next requestAd.
        assertFalse(interstitial.isAdAvailable(PlaceholderName.Default));
        assertFalse(interstitial.showAd(activity));
        // The click falls between show and close because the content view is tapped before the
        // Dialog is dismissed.
        assertEquals(List.of("onAdLoadSuccess(INMOBIINTERSTITIAL, INTERSTITIAL)",
                "onAdShowSuccess(INMOBIINTERSTITIAL, INTERSTITIAL)", "onAdClick(INMOBIINTERSTITIAL, INTERSTITIAL)",
                "onAdClosed(INMOBIINTERSTITIAL, INTERSTITIAL)"), DraviZa.Instance().received);
    }

    @Test
    public void blankOrMinusOneAdUnitIDRequestsNothing()
    {
        CAInmobiInterstitial interstitial = filled(new CAInmobiInterstitial(), "");
        interstitial.initialize("", "", true, activity);
        interstitial.requestAd(PlaceholderName.Default);
        // A blank placement first, then -1: neither may start a request.
        interstitial.adIDs.put("adUnitID", "-1");
        interstitial.requestAd(PlaceholderName.Default);

        // isAdLoaded stays null rather than Requested or Failed, and no callback is sent, so these
        // IDs are expected to be refused before any load.
        assertNull(interstitial.isAdLoaded);
        assertFalse(interstitial.isAdAvailable(PlaceholderName.Default));
        assertFalse(interstitial.showAd(activity));
        assertTrue(DraviZa.Instance().received.isEmpty());
    }

    @Test
    public void failedLoadEndsInFailedAndShowsNothing()
    {
        // The placement can't be read as a number, and the test expects that to end as an ordinary
        // load failure.
        CAInmobiRewardedVideo rewarded = filled(new CAInmobiRewardedVideo(), "not-a-number");
        rewarded.initialize("", "", true, activity);
        rewarded.requestAd(PlaceholderName.Default);

        assertSame(RequestState.Failed, rewarded.isAdLoaded);
        assertFalse(rewarded.showAd(activity));
        assertNull(shownDialog());
        assertEquals(List.of("onAdLoadFailed(INMOBIREWARDEDVIDEO, REWARDED)"), DraviZa.Instance().received);
    }

    @Test
    public void rewardedVideoReportsTheRewardWhenClosed()
    {
        CAInmobiRewardedVideo rewarded = filled(new CAInmobiRewardedVideo(), "1465883204802");
        rewarded.initialize("", "", false, activity);
        rewarded.requestAd(PlaceholderName.Default);

        assertSame(RequestState.Completed, rewarded.isAdLoaded);
        assertTrue(rewarded.showAd(activity));
        close(shownDialog());

        // onRewardsUnlocked comes before onAdDismissed in the dismiss listener, so completion is
        // expected just ahead of closed.
        assertEquals(List.of("onAdLoadSuccess(INMOBIREWARDEDVIDEO, REWARDED)",
                "onAdShowSuccess(INMOBIREWARDEDVIDEO, REWARDED)", "onRewardedVideoAdCompleted(INMOBIREWARDEDVIDEO)",
                "onAdClosed(INMOBIREWARDEDVIDEO, REWARDED)"), DraviZa.Instance().received);
    }
}
