// Stand-in for Amazon Publisher Services' DTBAdNetworkInfo (Amazon's ad SDK, which the registries don't
// serve): the mediation network that asks for bids.
package com.amazon.device.ads;

public class DTBAdNetworkInfo {
    private final DTBAdNetwork network;

    public DTBAdNetworkInfo(DTBAdNetwork network) {
        this.network = network;
    }
}
