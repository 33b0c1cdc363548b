/* Stand-in of the InMobi SDK, an ad service that can't be reached here: called members only. */
package com.inmobi.sdk;

import android.content.Context;
import android.text.TextUtils;

import org.json.JSONObject;

/** Keeps the account ID and the GDPR consent that the app started it with. */
public class InMobiSdk {

    public static final String IM_GDPR_CONSENT_AVAILABLE = "gdpr_consent_available";

    private static String accountId;
    private static JSONObject consent;

    public static void init(Context context, String accountId, JSONObject consent)
    {
        InMobiSdk.accountId = accountId;
        InMobiSdk.consent = consent;
    }

    public static void updateGDPRConsent(JSONObject consent)
    {
        InMobiSdk.consent = consent;
    }

    public static String getAccountId()
    {
        return accountId;
    }

    public static JSONObject getConsent()
    {
        return consent;
    }

    /** Why an ad of this placement can't be filled, or null when it can. */
    public static String whyNoFill(long placementId)
    {
        // Not in the real SDK, whose ad server decides fill; here only the account ID and
        // placement sign do.
        if(TextUtils.isEmpty(accountId))
        {
            return "SDK not initialized with an account ID";
        }
        return placementId > 0 ? null : "Invalid placement ID " + placementId;
    }
}
