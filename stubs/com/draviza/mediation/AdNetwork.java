/* Stand-in of the mediation core, which loads these adapters: called members only, no mediation logic. */
package com.draviza.mediation;

import com.draviza.mediation.constants.PlaceholderName;
import com.draviza.mediation.constants.RequestState;

import java.util.HashMap;
import java.util.Map;

public abstract class AdNetwork {

    public Map<String, String> adIDs = new HashMap<>();
    public boolean isInitialized;
    public RequestState isAdLoaded;
    public int shownForSceneIndex;
    public PlaceholderName shownForPlaceholder;
    public boolean isFailOver;
}
