// Stand-in for Amazon Publisher Services' AdError (Amazon's ad SDK, which the registries don't serve):
// why a bid request got no bid.
package com.amazon.device.ads;

public class AdError {
    private final String message;

    AdError(String message) {
        this.message = message;
    }

    @Override
    public String toString() {
        return "AdError: " + message;
    }
}
