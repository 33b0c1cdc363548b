/* Stand-in of the InMobi SDK, an ad service that can't be reached here: called members only. */
package com.inmobi.ads;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.widget.RelativeLayout;

import com.inmobi.ads.listeners.BannerAdEventListener;
import com.inmobi.sdk.InMobiSdk;

import java.util.HashMap;

/**
 * A banner shown as a plain solid colour. A filled load schedules the next one (a refresh)
 * REFRESH_MILLIS later on the main looper, until destroy.
 */
public class InMobiBanner extends RelativeLayout {

    public static final long REFRESH_MILLIS = 60000;

    private final long placementId;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable refresh = this::load;
    private BannerAdEventListener listener = new BannerAdEventListener() { };

    public InMobiBanner(Context context, long placementId)
    {
        super(context);
        this.placementId = placementId;
        setBackgroundColor(Color.rgb(255, 152, 0));
        setOnClickListener(v -> listener.onAdClicked(this, new HashMap<>()));
    }

    public void setListener(BannerAdEventListener listener)
    {
        this.listener = listener;
    }

    /**
     * Fill is decided at once from InMobiSdk.whyNoFill and reported synchronously, where the real
     * SDK requests an ad over the network and calls back later.
     */
    public void load()
    {
        String whyNoFill = InMobiSdk.whyNoFill(placementId);
        if(whyNoFill != null)
        {
            listener.onAdLoadFailed(this, new InMobiAdRequestStatus(whyNoFill));
            return;
        }
        listener.onAdLoadSucceeded(this);
        handler.postDelayed(refresh, REFRESH_MILLIS);
    }

    public void destroy()
    {
        handler.removeCallbacks(refresh);
    }
}
