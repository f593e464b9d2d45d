// Stand-in for Amazon Publisher Services' DTBAdCallback (Amazon's ad SDK, which the registries don't serve):
// the answer to a bid request.
package com.amazon.device.ads;

public interface DTBAdCallback {
    void onSuccess(DTBAdResponse response);

    void onFailure(AdError error);
}
