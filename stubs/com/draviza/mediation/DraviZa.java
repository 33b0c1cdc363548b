/* Stand-in of the mediation core, which loads these adapters: called members only, no mediation logic. */
package com.draviza.mediation;

import android.app.Activity;

import com.draviza.mediation.bannerads.CAMediatedBannerView;
import com.draviza.mediation.constants.AdFormat;
import com.draviza.mediation.constants.AdNetworkName;

import java.util.ArrayList;
import java.util.List;

/**
 * Receives the adapters' callbacks. Each one is recorded in received, in order, as
 * "name(arguments)", and logged.
 */
public class DraviZa {

    private static DraviZa instance;

    public final List<String> received = new ArrayList<>();

    public static DraviZa Instance()
    {
        if(instance == null)
        {
            instance = new DraviZa();
        }
        return instance;
    }

    private void record(String call)
    {
        received.add(call);
        CALogManager.Instance().Log(CALogManager.LogType.INFO, "DraviZa", "callback", "received", call);
    }

    public void onAdLoadSuccess(AdNetworkName adNetworkName, AdFormat adFormat)
    {
        record("onAdLoadSuccess(" + adNetworkName + ", " + adFormat + ")");
    }

    public void onAdLoadFailed(AdNetworkName adNetworkName, AdFormat adFormat)
    {
        record("onAdLoadFailed(" + adNetworkName + ", " + adFormat + ")");
    }

    public void onAdShowSuccess(AdNetworkName adNetworkName, AdFormat adFormat)
    {
        record("onAdShowSuccess(" + adNetworkName + ", " + adFormat + ")");
    }

    public void onAdClosed(AdNetworkName adNetworkName, AdFormat adFormat)
    {
        record("onAdClosed(" + adNetworkName + ", " + adFormat + ")");
    }

    public void onAdClick(AdNetworkName adNetworkName, AdFormat adFormat)
    {
        record("onAdClick(" + adNetworkName + ", " + adFormat + ")");
    }

    public void onRewardedVideoAdCompleted(AdNetworkName adNetworkName)
    {
        record("onRewardedVideoAdCompleted(" + adNetworkName + ")");
    }

    public void onBannerAdLoadSuccess(AdNetworkName adNetworkName, CAMediatedBannerView caMediatedBannerView)
    {
        record("onBannerAdLoadSuccess(" + adNetworkName + ")");
    }

    public void onBannerAdLoadFailed(AdNetworkName adNetworkName, Activity activity, CAMediatedBannerView caMediatedBannerView)
    {
        record("onBannerAdLoadFailed(" + adNetworkName + ")");
    }
}
