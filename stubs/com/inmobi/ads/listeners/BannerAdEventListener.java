/* Stand-in of the InMobi SDK, an ad service that can't be reached here: called members only. */
package com.inmobi.ads.listeners;

import com.inmobi.ads.InMobiAdRequestStatus;
import com.inmobi.ads.InMobiBanner;

import java.util.Map;

public abstract class BannerAdEventListener {

    public void onAdLoadSucceeded(InMobiBanner inMobiBanner)
    {
    }

    public void onAdLoadFailed(InMobiBanner inMobiBanner, InMobiAdRequestStatus status)
    {
    }

    public void onAdClicked(InMobiBanner inMobiBanner, Map<Object, Object> params)
    {
    }
}
