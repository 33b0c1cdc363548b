/*
 * A lazily created singleton wraps two static InMobiSdk calls. initialize starts the SDK with the
 * account ID and a consent object, and setUserConsent later replaces only that consent. Both build
 * the object through getConsentObject, so the flag always sits under IM_GDPR_CONSENT_AVAILABLE.
 */
package com.draviza.mediation.inmobi;

import android.app.Activity;

import com.draviza.mediation.CALogManager;
import com.inmobi.sdk.InMobiSdk;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Starts the InMobi SDK for the app and passes it the user's GDPR consent. Shared by the banner,
 * interstitial and rewarded video adapters.
 */
public class CAInmobi {

    private static CAInmobi instance;

    public static CAInmobi Instance()
    {
        if(instance == null)
        {
            instance = new CAInmobi();
        }
        return instance;
    }

    public void initialize(Activity activity, String appID, boolean consent)
    {
        CALogManager.Instance().Log(CALogManager.LogType.INFO , this.getClass().getSimpleName(),"initialize","called ",appID);
        // Consent is handed over in the start call itself, so the SDK is never started without a
        // consent object.
        InMobiSdk.init(activity, appID, getConsentObject(consent));
    }

    public void setUserConsent(boolean consent)
    {
        InMobiSdk.updateGDPRConsent(getConsentObject(consent));
    }

    private JSONObject getConsentObject(boolean consent)
    {
        JSONObject consentObject = new JSONObject();
        try
        {
            consentObject.put(InMobiSdk.IM_GDPR_CONSENT_AVAILABLE, consent);
        }
        catch (JSONException e)
        {
            // The object is still returned, empty, so the SDK gets an object with no flag rather
            // than null.
            CALogManager.Instance().Log(CALogManager.LogType.INFO , this.getClass().getSimpleName(),"getConsentObject","Unable to build consent",e.getMessage());
        }
        return consentObject;
    }
}
