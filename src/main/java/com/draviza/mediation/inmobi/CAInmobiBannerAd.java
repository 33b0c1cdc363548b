/*
 * Runs banner ads through the InMobi SDK for the DraviZa mediation layer. initialize sets up the
 * shared CAInmobi helper once, and only when the appID is usable. showBanner chooses a size and
 * rejects custom or unsupported sizes by reporting a load failure to DraviZa. Otherwise it hands
 * the size to a new InmobiBannerAd, which parses the placement, sizes an InMobiBanner in pixels,
 * installs a listener and loads it. That inner object copies the adapter's scene index,
 * placeholder and failover flag when it is built. destroyBanner later receives the same inner
 * object back, through the Banner it was wrapped in.
 */
package com.draviza.mediation.inmobi;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.RelativeLayout;

import com.draviza.mediation.AdNetwork;
import com.draviza.mediation.CALogManager;
import com.draviza.mediation.DraviZa;
import com.draviza.mediation.bannerads.Banner;
import com.draviza.mediation.bannerads.CAMediatedBannerView;
import com.draviza.mediation.constants.AdFormat;
import com.draviza.mediation.constants.AdNetworkName;
import com.draviza.mediation.constants.BannerSize;
import com.draviza.mediation.constants.PlaceholderName;
import com.inmobi.ads.InMobiAdRequestStatus;
import com.inmobi.ads.InMobiBanner;
import com.inmobi.ads.listeners.BannerAdEventListener;

import java.util.Map;

public class CAInmobiBannerAd extends AdNetwork {

    /**
     * Replaced on every loadAd call, so it holds only the listener of the latest banner; each
     * banner gets its own listener through setListener right after it is built.
     */
    private BannerAdEventListener bannerAdEventListener;

    /**
     * Needs a non-empty appID other than "-1", otherwise it marks the adapter uninitialized. The
     * SDK setup and consent calls run only on the first valid call because isInitialized gates
     * them. It returns true in both branches, so isInitialized is where the outcome shows.
     */
    public boolean initialize(String appSecretkey , String bundleID , boolean consent , Activity activity )
    {
        // The trim means a padded value such as " -1 " also counts as the disabled marker.
        if(!TextUtils.isEmpty(adIDs.get("appID")) && !adIDs.get("appID").trim().equals("-1"))
        {
            CALogManager.Instance().Log(CALogManager.LogType.INFO , this.getClass().getSimpleName(),"initialize","called ",adIDs.get("appID"));

            if(!isInitialized)
            {
                CAInmobi.Instance().initialize(activity,adIDs.get("appID"),consent);
                CAInmobi.Instance().setUserConsent(consent);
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
     * The view's own size wins over the bannerSize argument whenever it is not NONE. For example,
     * a view set to MediumRectangle with a Banner argument loads 300x250. Every rejection calls
     * onBannerAdLoadFailed and loads nothing.
     */
    public void showBanner(BannerSize bannerSize, Activity activity, CAMediatedBannerView caMediatedBannerView)
    {
        CALogManager.Instance().Log(CALogManager.LogType.INFO , this.getClass().getSimpleName(),"showBanner","called ","");

        // Built before the size checks, so the snapshot of scene, placeholder and failover is
        // taken now; on the rejection paths the object is simply dropped.
        InmobiBannerAd inmobiBannerAd = new InmobiBannerAd(activity,caMediatedBannerView);
        if(caMediatedBannerView.isCustomBanner())
        {
            CALogManager.Instance().Log(CALogManager.LogType.INFO , this.getClass().getSimpleName(),"onAdLoadFailed Callback","Failed to load ad with error","custom banner size not supported ");
           DraviZa.Instance().onBannerAdLoadFailed(AdNetworkName.INMOBIBANNERAD,activity,caMediatedBannerView);
        }
        else
        {
            if(caMediatedBannerView.getBannerSize()==BannerSize.NONE)
            {
                if(!isAdSizeSupported(bannerSize))
                {
                    DraviZa.Instance().onBannerAdLoadFailed(AdNetworkName.INMOBIBANNERAD,activity,caMediatedBannerView);
                }
                else
                {
                    inmobiBannerAd.loadAd(getAdSize(bannerSize));
                }
            }
            else
            {
               if(!isAdSizeSupported(caMediatedBannerView.getBannerSize()))
               {
                   DraviZa.Instance().onBannerAdLoadFailed(AdNetworkName.INMOBIBANNERAD,activity,caMediatedBannerView);
               }
               else
               {
                   inmobiBannerAd.loadAd(getAdSize(caMediatedBannerView.getBannerSize()));
               }
            }
        }
    }
    
    /**
     * Only these five sizes pass. Any other size logs its name and returns false, so showBanner
     * calls getAdSize only with sizes it can map.
     */
    private boolean isAdSizeSupported(BannerSize bannerSize){
        switch (bannerSize){
            case Banner:
            case IABBanner:
            case Leaderboard:
            case LargeBanner:
            case MediumRectangle:{
                return true;
            }
            default: {
                CALogManager.Instance().Log(CALogManager.LogType.INFO , this.getClass().getSimpleName(),"onAdLoadFailed Callback","Failed to load ad with error","banner size not supported " + bannerSize.name());
                return false;
            }
        }  
    }

    /**
     * The argument must be the InmobiBannerAd stored in the Banner; any other non-null type fails
     * the cast with ClassCastException.
     */
    public void destroyBanner(Object bannerView) {
        if (bannerView != null) {
            
            ((InmobiBannerAd)bannerView).destroy();
        }
    }

    /**
     * Widths and heights are in dp; setBannerLayoutParams converts them to pixels.
     */
    private InmobiAdSize getAdSize(BannerSize bannerSize){

        switch (bannerSize){
             case IABBanner:{
                 return new InmobiAdSize(468,60);

             }
            case Leaderboard:{
                return new InmobiAdSize(728,90);

            }
            case MediumRectangle:{
                return new InmobiAdSize(300,250);

            }
            case Banner:{
                return new InmobiAdSize(320,50);

            }
            case LargeBanner:{
                return new InmobiAdSize(320,100);

            }
            default: {
                // Reached only by sizes that isAdSizeSupported rejects, which showBanner filters
                // out first.
                return new InmobiAdSize(0,0);

            }
        }

    }

    /**
     * One instance per showBanner call. It owns a single InMobiBanner and puts it into the
     * mediated view on the first successful load.
     */
    private class InmobiBannerAd
    {
        private InMobiBanner bannerView;
        /**
         * Stays false until the first success attaches the banner; any later success is treated as
         * a refresh of that same banner.
         */
        private boolean isAlreadyLoaded = false;

        private Activity _activity;
        private CAMediatedBannerView mediatedBannerView;

        private boolean isFailoverAdnetwork = false;
        private int shownSceneIndex;
        private PlaceholderName shownPlaceholder;

        public InmobiBannerAd(Activity activity, CAMediatedBannerView mediatedBannerView) {
            this._activity = activity;
            this.mediatedBannerView = mediatedBannerView;
           
            // Values are captured at construction so that callbacks arriving later report the
            // request they belong to.
            this.shownSceneIndex = CAInmobiBannerAd.this.shownForSceneIndex;
            this.shownPlaceholder = CAInmobiBannerAd.this.shownForPlaceholder;
            this.isFailoverAdnetwork = CAInmobiBannerAd.this.isFailOver;
            
        }

        /**
         * The field is cleared after destroying, so a second call does nothing.
         */
        private void destroy()
        {
            if(bannerView!=null)
            {
                bannerView.destroy();
                bannerView = null;
            }
            
        }

        /**
         * Copies the snapshot back onto the outer adapter before each success or click is
         * reported. DraviZa then sees the values that were current when this banner was
         * requested.
         */
        private void updateAdnetwork()
        {
           
            CAInmobiBannerAd.this.shownForSceneIndex = shownSceneIndex;
            CAInmobiBannerAd.this.shownForPlaceholder = shownPlaceholder;
            CAInmobiBannerAd.this.isFailOver = isFailoverAdnetwork;
            
        }


        /**
         * Steps run in order: parse the placement, build the banner, set its layout, install the
         * listener, then load. The listener is set before load() so the outcome of this load
         * reaches it.
         */
        public void loadAd(InmobiAdSize adSize)
        {
            // If parsing fails, the load is reported as failed and no banner is built.
            long placementID;

            try {
                // A null, empty or non-numeric adUnitID such as "abc" makes Long.parseLong throw
                // NumberFormatException, which the broad catch handles.
                placementID = Long.parseLong(adIDs.get("adUnitID")); 
            } catch (Exception e) {
                CALogManager.Instance().Log(CALogManager.LogType.INFO , this.getClass().getSimpleName(),"requestAd","called ","Unable To Parse Interstitial Video Plcement ");
                DraviZa.Instance().onBannerAdLoadFailed(AdNetworkName.INMOBIBANNERAD,_activity,mediatedBannerView);
                return;
            }

            bannerView = new InMobiBanner(_activity, placementID);

            setBannerLayoutParams(bannerView,adSize);
            bannerAdEventListener = new BannerAdEventListener() {
                @Override
                public void onAdLoadSucceeded(InMobiBanner inMobiBanner) {
                    updateAdnetwork();
                    // Success goes to DraviZa on every load, both the first and each refresh,
                    // before the view is touched.
                    DraviZa.Instance().onBannerAdLoadSuccess(AdNetworkName.INMOBIBANNERAD,mediatedBannerView);

                    // Later loads are refreshes of the banner already attached to the view
                    if(isAlreadyLoaded)
                    {
                        
                        if(mediatedBannerView.getBannerListener()!=null)
                        { 
                            mediatedBannerView.getBannerListener().onBannerAdRefreshEvent();
                        }
                       
                    }
                    else
                    {
                       
                        // The Banner holds both the adapter and this object, which is how
                        // destroyBanner later gets this object to destroy.
                        Banner banner = new Banner(CAInmobiBannerAd.this,InmobiBannerAd.this);
                        mediatedBannerView.setBanner(banner);
                       
                        if(mediatedBannerView!=null)
                        {
                            // Clearing first leaves the new banner as the only child, dropping
                            // whatever the view showed before.
                            mediatedBannerView.removeAllViews();
                            mediatedBannerView.addView(inMobiBanner);

                            if(mediatedBannerView.getBannerListener()!=null)
                            {
                                mediatedBannerView.getBannerListener().onBannerAdShownEvent();
                            }                          
                            
                        }
                        isAlreadyLoaded = true;  

                    }
                }

                @Override
                public void onAdLoadFailed(InMobiBanner inMobiBanner, InMobiAdRequestStatus inMobiAdRequestStatus) {
                    CALogManager.Instance().Log(CALogManager.LogType.INFO , this.getClass().getSimpleName(),"onAdLoadFailed Callback","Failed to load ad with error",inMobiAdRequestStatus.getMessage());
                    // Reported for any failed load, including a refresh of a banner already on
                    // screen; the attached banner is not removed here.
                    DraviZa.Instance().onBannerAdLoadFailed(AdNetworkName.INMOBIBANNERAD,_activity,mediatedBannerView);
                }

                @Override
                public void onAdClicked(InMobiBanner inMobiBanner, Map<Object, Object> map) {
                    updateAdnetwork();
                    // Clicks call updateAdnetwork as well, so the click is credited to the scene
                    // and placeholder of this banner's request.
                    DraviZa.Instance().onAdClick(AdNetworkName.INMOBIBANNERAD, AdFormat.BANNER);
                    if(mediatedBannerView.getBannerListener() != null)
                    {
                        mediatedBannerView.getBannerListener().onBannerAdClickEvent();
                    }
                }
            };
            bannerView.setListener(bannerAdEventListener);
            bannerView.load();
        }

        private void setBannerLayoutParams(InMobiBanner inMobiBanner, InmobiAdSize adSize){

            // With density 2.625, a 320x50 dp Banner becomes 840 by 131 pixels, because 50 times
            // 2.625 is 131.25 and Math.round gives 131.
            int width = toPixelUnits(adSize.getWidth());
            int height = toPixelUnits(adSize.getHeight());

            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, height);
            // These rules only take effect when the parent is a RelativeLayout; they pin the
            // banner to the bottom, centered horizontally.
            params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            params.addRule(RelativeLayout.CENTER_HORIZONTAL);

            inMobiBanner.setLayoutParams(params);
        }

        private int toPixelUnits(int dipUnit){

            float density = _activity.getResources().getDisplayMetrics().density;
            // Math.round rounds to the nearest pixel rather than truncating, so 0.5 and above
            // rounds up.
            return Math.round(dipUnit * density);
        }
    }

    /**
     * A fixed dp width and height pair, built only by getAdSize.
     */
    private class InmobiAdSize{

        private int width;
        private int height;

        public InmobiAdSize(int width, int height) {
            this.width = width;
            this.height = height;
        }

        public int getWidth() {
            return width;
        }

        public int getHeight() {
            return height;
        }
    }
    
}
