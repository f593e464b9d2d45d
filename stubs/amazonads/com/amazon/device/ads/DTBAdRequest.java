// Stand-in for Amazon Publisher Services' DTBAdRequest (Amazon's ad SDK, which the registries don't serve):
// a bid request for the given slots. No bidder is reachable here, so every request ends in no bid: the
// callback's onFailure with an AdError, delivered later on the main thread, as an answer from the network would be.
package com.amazon.device.ads;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import java.util.Arrays;
import java.util.List;

public class DTBAdRequest {
    private List<DTBAdSize> sizes = List.of();

    public void setSizes(DTBAdSize... sizes) {
        this.sizes = Arrays.asList(sizes);
    }

    public void loadAd(DTBAdCallback callback) {
        AdError error = new AdError(AdRegistration.appKey == null ? "AdRegistration has no app key" : "no bid for " + sizes);
        if (AdRegistration.logging) Log.d("DTBAdRequest", error.toString());
        new Handler(Looper.getMainLooper()).post(() -> callback.onFailure(error));
    }
}
