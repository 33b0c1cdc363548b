/* Stand-in of the InMobi SDK, an ad service that can't be reached here: called members only. */
package com.inmobi.ads.listeners;

import com.inmobi.ads.InMobiAdRequestStatus;
import com.inmobi.ads.InMobiInterstitial;

import java.util.Map;

public abstract class InterstitialAdEventListener {

    public void onAdLoadSucceeded(InMobiInterstitial inMobiInterstitial)
    {
    }

    public void onAdLoadFailed(InMobiInterstitial inMobiInterstitial, InMobiAdRequestStatus status)
    {
    }

    public void onAdDisplayed(InMobiInterstitial inMobiInterstitial)
    {
    }

    public void onAdDismissed(InMobiInterstitial inMobiInterstitial)
    {
    }

    public void onAdClicked(InMobiInterstitial inMobiInterstitial, Map<Object, Object> params)
    {
    }

    public void onRewardsUnlocked(InMobiInterstitial inMobiInterstitial, Map<Object, Object> rewards)
    {
    }
}
