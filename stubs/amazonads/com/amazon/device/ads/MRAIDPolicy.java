// Stand-in for Amazon Publisher Services' MRAIDPolicy (Amazon's ad SDK, which the registries don't serve):
// the MRAID policies the app names.
package com.amazon.device.ads;

public enum MRAIDPolicy {
    CUSTOM
}
