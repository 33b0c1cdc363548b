/*
 * Robolectric tests that drive CAInmobiBannerAd the way the mediation core would: fill adIDs,
 * initialize, then showBanner into a CAMediatedBannerView attached to a real activity. setUp wipes
 * the static account and consent in InMobiSdk and the callback list of the DraviZa singleton,
 * because both outlive a single test. Each test then checks the view's children and layout params,
 * the DraviZa callbacks in order, and the BannerListener events collected in events. Refreshes are
 * produced by running the main looper past InMobiBanner.REFRESH_MILLIS.
 */
package com.draviza.mediation.inmobi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.RelativeLayout;

import com.draviza.mediation.DraviZa;
import com.draviza.mediation.bannerads.BannerListener;
import com.draviza.mediation.bannerads.CAMediatedBannerView;
import com.draviza.mediation.constants.BannerSize;
import com.draviza.mediation.constants.PlaceholderName;
import com.inmobi.ads.InMobiBanner;
import com.inmobi.sdk.InMobiSdk;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "xhdpi")
public class CAInmobiBannerAdTest {

    private Activity activity;
    private CAInmobiBannerAd adapter;
    private CAMediatedBannerView view;
    /**
     * BannerListener calls in arrival order, as short words, so tests can compare them with
     * List.of.
     */
    private final List<String> events = new ArrayList<>();

    @Before
    public void setUp()
    {
        // With a null account ID, InMobiSdk.whyNoFill refuses every load until the adapter's own
        // initialize stores an account.
        InMobiSdk.init(null, null, null);
        DraviZa.Instance().received.clear();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // A non-empty account and a positive numeric placement, so InMobiSdk.whyNoFill returns
        // null and loads fill.
        adapter = newAdapter("4028cb8b2c3a0b45012c406824e800", "1465237901291");
        view = new CAMediatedBannerView(activity);
        view.setBannerListener(new BannerListener() {
            public void onBannerAdShownEvent() { events.add("shown"); }
            public void onBannerAdRefreshEvent() { events.add("refresh"); }
            public void onBannerAdClickEvent() { events.add("click"); }
        });
        activity.setContentView(view);
    }

    private CAInmobiBannerAd newAdapter(String appID, String adUnitID)
    {
        CAInmobiBannerAd banner = new CAInmobiBannerAd();
        banner.adIDs.put("appID", appID);
        banner.adIDs.put("adUnitID", adUnitID);
        banner.initialize("", "", true, activity);
        return banner;
    }

    private void advanceToRefresh()
    {
        // Idles 61000 ms: the refresh posted for 60000 ms runs once, and the one it posts again
        // for 120000 ms does not.
        ShadowLooper.idleMainLooper(InMobiBanner.REFRESH_MILLIS + 1000, TimeUnit.MILLISECONDS);
    }

    @Test
    public void initializeStartsTheSdkOnceWithAValidAppIDAndRefusesBlankOrMinusOne() throws Exception
    {
        assertTrue(adapter.isInitialized);
        assertEquals("4028cb8b2c3a0b45012c406824e800", InMobiSdk.getAccountId());
        // The consent true given to initialize must reach the SDK as the IM_GDPR_CONSENT_AVAILABLE
        // flag.
        assertTrue(InMobiSdk.getConsent().getBoolean(InMobiSdk.IM_GDPR_CONSENT_AVAILABLE));
        // After clearing the SDK, initializing the already initialized adapter again must leave
        // the account null, so a second initialize is expected not to call the SDK.
        InMobiSdk.init(null, null, null);
        adapter.initialize("", "", true, activity);
        assertNull(InMobiSdk.getAccountId());

        // Spaces around -1 must still count as the refused value, and the flag is expected to drop
        // back to false.
        adapter.adIDs.put("appID", " -1 ");
        adapter.initialize("", "", false, activity);
        assertFalse(adapter.isInitialized);

        // A blank appID must not reach the SDK either.
        newAdapter("", "1");
        assertNull(InMobiSdk.getAccountId());
    }

    @Test
    public void showBannerAddsOneBannerSizedInPixelsAnchoredBottomCentre()
    {
        adapter.showBanner(BannerSize.Banner, activity, view);

        assertEquals(1, view.getChildCount());
        InMobiBanner banner = (InMobiBanner) view.getChildAt(0);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) banner.getLayoutParams();
        // The xhdpi qualifier sets density 2, so 640 x 100 px is 320 x 50 dp.
        assertEquals(640, params.width);
        assertEquals(100, params.height);
        assertEquals(RelativeLayout.TRUE, params.getRule(RelativeLayout.ALIGN_PARENT_BOTTOM));
        assertEquals(RelativeLayout.TRUE, params.getRule(RelativeLayout.CENTER_HORIZONTAL));
        // The Banner stored on the view must point back at this adapter.
        assertSame(adapter, view.getBanner().getAdNetwork());
        assertEquals(List.of("onBannerAdLoadSuccess(INMOBIBANNERAD)"), DraviZa.Instance().received);
        assertEquals(List.of("shown"), events);
    }

    @Test
    public void theViewsOwnSizeOverridesTheArgument()
    {
        view.setBannerSize(BannerSize.MediumRectangle);
        adapter.showBanner(BannerSize.Banner, activity, view);

        // 600 x 500 px at density 2 is 300 x 250 dp, the MediumRectangle size, so the Banner
        // argument is expected to be ignored.
        assertEquals(600, view.getChildAt(0).getLayoutParams().width);
        assertEquals(500, view.getChildAt(0).getLayoutParams().height);
    }

    @Test
    public void customBannerNoneSizeAndUnparsableAdUnitIDEndInLoadFailed()
    {
        CAMediatedBannerView custom = new CAMediatedBannerView(activity);
        custom.setCustomBanner(true);
        // Three refused cases follow: a custom banner view, BannerSize.NONE, and a placement that
        // can't be parsed as a number; each must add no child, report one load failure and never
        // tell the listener.
        adapter.showBanner(BannerSize.Banner, activity, custom);
        adapter.showBanner(BannerSize.NONE, activity, view);
        CAInmobiBannerAd unparsable = newAdapter("4028cb8b2c3a0b45012c406824e800", "not-a-number");
        unparsable.showBanner(BannerSize.Banner, activity, view);

        assertEquals(0, custom.getChildCount());
        assertEquals(0, view.getChildCount());
        assertEquals(List.of("onBannerAdLoadFailed(INMOBIBANNERAD)", "onBannerAdLoadFailed(INMOBIBANNERAD)",
                "onBannerAdLoadFailed(INMOBIBANNERAD)"), DraviZa.Instance().received);
        assertTrue(events.isEmpty());
    }

    @Test
    public void refreshAndClickKeepTheBannerAndRestoreTheRequestsContext()
    {
        // The request's context as it stands at showBanner; the fields are then cleared before the
        // refresh and again before the click.
        adapter.shownForSceneIndex = 3;
        adapter.shownForPlaceholder = PlaceholderName.Default;
        adapter.isFailOver = true;
        adapter.showBanner(BannerSize.Banner, activity, view);
        InMobiBanner banner = (InMobiBanner) view.getChildAt(0);

        adapter.shownForSceneIndex = 0;
        adapter.shownForPlaceholder = null;
        adapter.isFailOver = false;
        // After the refresh the fields must hold the showBanner values again, so each callback is
        // expected to restore the saved context instead of reading what the fields hold now.
        advanceToRefresh();
        assertEquals(3, adapter.shownForSceneIndex);

        adapter.shownForSceneIndex = 0;
        adapter.shownForPlaceholder = null;
        adapter.isFailOver = false;
        banner.performClick();

        // A refresh and a click keep the same InMobiBanner in place rather than adding another.
        assertEquals(1, view.getChildCount());
        assertSame(banner, view.getChildAt(0));
        assertEquals(List.of("shown", "refresh", "click"), events);
        assertEquals(List.of("onBannerAdLoadSuccess(INMOBIBANNERAD)", "onBannerAdLoadSuccess(INMOBIBANNERAD)",
                "onAdClick(INMOBIBANNERAD, BANNER)"), DraviZa.Instance().received);
        assertEquals(3, adapter.shownForSceneIndex);
        assertSame(PlaceholderName.Default, adapter.shownForPlaceholder);
        assertTrue(adapter.isFailOver);
    }

    @Test
    public void destroyBannerStopsRefreshesAndIsHarmlessTwiceOrWithNull()
    {
        adapter.showBanner(BannerSize.Banner, activity, view);

        Object bannerObject = view.getBanner().getBannerObject();
        // Destroying twice and with null must not throw, and the refresh 61 s later must never
        // arrive.
        adapter.destroyBanner(bannerObject);
        adapter.destroyBanner(bannerObject);
        adapter.destroyBanner(null);
        advanceToRefresh();

        assertEquals(List.of("shown"), events);
        assertEquals(List.of("onBannerAdLoadSuccess(INMOBIBANNERAD)"), DraviZa.Instance().received);
    }
}
