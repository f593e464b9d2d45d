// Stand-in for Amazon Publisher Services' DTBAdResponse (Amazon's ad SDK, which the registries don't serve):
// a bid. The stand-in never bids, so nothing makes one; the app only passes it on to MAX.
package com.amazon.device.ads;

public class DTBAdResponse {
}
