/* Stand-in of the InMobi SDK, an ad service that can't be reached here: called members only. */
package com.inmobi.ads;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.View;

import com.inmobi.ads.listeners.InterstitialAdEventListener;
import com.inmobi.sdk.InMobiSdk;

import java.util.HashMap;

/** A full-screen ad shown as a Dialog holding a plain solid-colour view. */
public class InMobiInterstitial {

    private final Context context;
    private final long placementId;
    private final InterstitialAdEventListener listener;
    private boolean ready;

    public InMobiInterstitial(Context context, long placementId, InterstitialAdEventListener listener)
    {
        this.context = context;
        this.placementId = placementId;
        this.listener = listener;
    }

    public void load()
    {
        String whyNoFill = InMobiSdk.whyNoFill(placementId);
        ready = whyNoFill == null;
        if(ready)
        {
            listener.onAdLoadSucceeded(this);
        }
        else
        {
            listener.onAdLoadFailed(this, new InMobiAdRequestStatus(whyNoFill));
        }
    }

    public boolean isReady()
    {
        return ready;
    }

    public void show()
    {
        if(!ready)
        {
            return;
        }
        View ad = new View(context);
        ad.setBackgroundColor(Color.rgb(33, 150, 243));
        ad.setOnClickListener(v -> listener.onAdClicked(this, new HashMap<>()));
        Dialog dialog = new Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        dialog.setContentView(ad);
        dialog.setOnDismissListener(d -> {
            ready = false;
            // Rewards are reported on every dismissal here, while the real SDK calls
            // onRewardsUnlocked only when a rewarded placement grants a reward.
            listener.onRewardsUnlocked(this, new HashMap<>());
            listener.onAdDismissed(this);
        });
        dialog.show();
        listener.onAdDisplayed(this);
    }
}
