/* Stand-in of the mediation core, which loads these adapters: called members only, no mediation logic. */
package com.draviza.mediation.bannerads;

import android.content.Context;
import android.widget.RelativeLayout;

import com.draviza.mediation.constants.BannerSize;

/** The view that the app puts on screen and that the adapters fill with a banner. */
public class CAMediatedBannerView extends RelativeLayout {

    private BannerSize bannerSize = BannerSize.NONE;
    private boolean customBanner;
    private BannerListener bannerListener;
    private Banner banner;

    public CAMediatedBannerView(Context context)
    {
        super(context);
    }

    public BannerSize getBannerSize()
    {
        return bannerSize;
    }

    public void setBannerSize(BannerSize bannerSize)
    {
        this.bannerSize = bannerSize;
    }

    public boolean isCustomBanner()
    {
        return customBanner;
    }

    public void setCustomBanner(boolean customBanner)
    {
        this.customBanner = customBanner;
    }

    public BannerListener getBannerListener()
    {
        return bannerListener;
    }

    public void setBannerListener(BannerListener bannerListener)
    {
        this.bannerListener = bannerListener;
    }

    public Banner getBanner()
    {
        return banner;
    }

    public void setBanner(Banner banner)
    {
        this.banner = banner;
    }
}
