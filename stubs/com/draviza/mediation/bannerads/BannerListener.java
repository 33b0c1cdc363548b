/* Stand-in of the mediation core, which loads these adapters: called members only, no mediation logic. */
package com.draviza.mediation.bannerads;

public interface BannerListener {

    void onBannerAdShownEvent();

    void onBannerAdRefreshEvent();

    void onBannerAdClickEvent();
}
