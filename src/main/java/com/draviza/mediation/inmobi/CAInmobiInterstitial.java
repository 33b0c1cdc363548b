/*
 * Runs full-screen interstitials through the InMobi SDK for DraviZa. initialize sets up the shared
 * CAInmobi helper once and keeps the activity that requestAd later builds ads with. requestAd
 * parses the placement and loads a new InMobiInterstitial that uses the single listener held in
 * this adapter. That listener moves isAdLoaded from Requested to Completed or Failed and forwards
 * load, display, dismiss and click events, all tagged INTERSTITIAL. showAd and isAdAvailable both
 * ask the current ad object for readiness and return false when no ad has been created.
 */
package com.draviza.mediation.inmobi;

import android.app.Activity;
import android.text.TextUtils;

import com.draviza.mediation.AdNetwork;
import com.draviza.mediation.CALogManager;
import com.draviza.mediation.DraviZa;
import com.draviza.mediation.constants.AdFormat;
import com.draviza.mediation.constants.AdNetworkName;
import com.draviza.mediation.constants.PlaceholderName;
import com.draviza.mediation.constants.RequestState;
import com.inmobi.ads.InMobiAdRequestStatus;
import com.inmobi.ads.InMobiInterstitial;
import com.inmobi.ads.listeners.InterstitialAdEventListener;

import java.util.Map;

public class CAInmobiInterstitial extends AdNetwork {

    private InMobiInterstitial interstitialAd;
    private Activity _activity;
    /**
     * One listener instance, shared by every ad object this adapter creates, so its callbacks
     * cannot tell which request they came from.
     */
    private InterstitialAdEventListener interstitialAdEventListener = new InterstitialAdEventListener() {
        @Override
        public void onAdLoadSucceeded(InMobiInterstitial inMobiInterstitial) {
            // isAdLoaded records the outcome before DraviZa is told, so the state is already
            // Completed when DraviZa handles the success.
            isAdLoaded = RequestState.Completed;
            DraviZa.Instance().onAdLoadSuccess(AdNetworkName.INMOBIINTERSTITIAL,AdFormat.INTERSTITIAL);
        }

        @Override
        public void onAdDisplayed(InMobiInterstitial inMobiInterstitial) {
            DraviZa.Instance().onAdShowSuccess(AdNetworkName.INMOBIINTERSTITIAL,AdFormat.INTERSTITIAL);

        }

        @Override
        public void onAdDismissed(InMobiInterstitial inMobiInterstitial) {
            DraviZa.Instance().onAdClosed(AdNetworkName.INMOBIINTERSTITIAL,AdFormat.INTERSTITIAL);

        }

        @Override
        public void onAdClicked(InMobiInterstitial inMobiInterstitial, Map<Object, Object> map) {
            DraviZa.Instance().onAdClick(AdNetworkName.INMOBIINTERSTITIAL, AdFormat.INTERSTITIAL);
        }

        @Override
        public void onAdLoadFailed(InMobiInterstitial inMobiInterstitial, InMobiAdRequestStatus inMobiAdRequestStatus) {
            CALogManager.Instance().Log(CALogManager.LogType.INFO , this.getClass().getSimpleName(),"onAdLoadFailed Callback","Failed to load ad with error",inMobiAdRequestStatus.getMessage());
            isAdLoaded = RequestState.Failed;
            DraviZa.Instance().onAdLoadFailed(AdNetworkName.INMOBIINTERSTITIAL,AdFormat.INTERSTITIAL);

        }


    };

    /**
     * _activity is stored only on the first valid call. requestAd builds ads with it, so a call
     * with a usable appID has to come before requestAd.
     */
    public boolean initialize(String appSecretkey , String bundleID , boolean consent , Activity activity )
    {
        if(!TextUtils.isEmpty(adIDs.get("appID")) && !adIDs.get("appID").trim().equals("-1"))
        {
            CALogManager.Instance().Log(CALogManager.LogType.INFO , this.getClass().getSimpleName(),"initialize","called ",adIDs.get("appID"));

            if(!isInitialized)
            {
                CAInmobi.Instance().initialize(activity,adIDs.get("appID"),consent);
                CAInmobi.Instance().setUserConsent(consent);
                _activity = activity;
                isInitialized = true;
            }
        }
        else
        {
            CALogManager.Instance().Log(CALogManager.LogType.INFO , this.getClass().getSimpleName(),"initialize","Failed to call initialize",adIDs.get("appID"));
            isInitialized = false;
        }
        return true;
    }


    /**
     * An empty or "-1" adUnitID only logs: isAdLoaded keeps its old value and DraviZa gets no
     * failure callback.
     */
    public void requestAd(PlaceholderName placeName)
    {
        if(!TextUtils.isEmpty(adIDs.get("adUnitID")) && !adIDs.get("adUnitID").trim().equals("-1"))
        {
            // Set to Requested before parsing, so a parse failure moves the state straight to
            // Failed.
            isAdLoaded = RequestState.Requested;
            // If parsing fails, the load is reported as failed and no ad is created.
            long placementID;

            try {
                // A null or non-numeric adUnitID makes Long.parseLong throw NumberFormatException,
                // which the broad catch handles.
                placementID = Long.parseLong(adIDs.get("adUnitID")); 
            } catch (Exception e) {
                CALogManager.Instance().Log(CALogManager.LogType.INFO , this.getClass().getSimpleName(),"requestAd","called ","Unable To Parse Interstitial Video Plcement ");
                isAdLoaded = RequestState.Failed;
                DraviZa.Instance().onAdLoadFailed(AdNetworkName.INMOBIINTERSTITIAL,AdFormat.INTERSTITIAL);
                return;

            }

            // Each request replaces the previous ad object, so showAd and isAdAvailable always act
            // on the newest one.
            interstitialAd = new InMobiInterstitial(_activity, placementID, interstitialAdEventListener);
            interstitialAd.load();
        }
        else
        {
            CALogManager.Instance().Log(CALogManager.LogType.INFO , this.getClass().getSimpleName(),"requestAd","Failed to call requestAd",adIDs.get("appID"));
        }
    }


    /**
     * Returns true only when show() was actually called. The activity argument is not used;
     * display runs through the ad built with _activity.
     */
    public boolean showAd(Activity contextActivity)
    {
        if(interstitialAd!=null && interstitialAd.isReady())
        {
            interstitialAd.show();
            return true;
        }
        else
        {
            return false;
        }
    }

    /**
     * Readiness comes from the SDK object rather than isAdLoaded.
     */
    public boolean isAdAvailable(PlaceholderName placeholderName)
    {
        if(interstitialAd!=null)
        {
            return interstitialAd.isReady();
        }
        else { 
            return false; }
    }
	
}
