/* Stand-in of the mediation core, which loads these adapters: called members only, no mediation logic. */
package com.draviza.mediation.bannerads;

import com.draviza.mediation.AdNetwork;

/** The adapter that shows a banner and its banner object, which goes back to its destroyBanner. */
public class Banner {

    private AdNetwork adNetwork;
    private Object bannerObject;

    public Banner(AdNetwork adNetwork, Object bannerObject)
    {
        this.adNetwork = adNetwork;
        this.bannerObject = bannerObject;
    }

    public AdNetwork getAdNetwork()
    {
        return adNetwork;
    }

    public Object getBannerObject()
    {
        return bannerObject;
    }
}
