/* Stand-in of the InMobi SDK, an ad service that can't be reached here: called members only. */
package com.inmobi.ads;

public class InMobiAdRequestStatus {

    private final String message;

    public InMobiAdRequestStatus(String message)
    {
        this.message = message;
    }

    public String getMessage()
    {
        return message;
    }
}
