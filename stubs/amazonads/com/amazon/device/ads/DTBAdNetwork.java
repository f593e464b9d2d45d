// Stand-in for Amazon Publisher Services' DTBAdNetwork (Amazon's ad SDK, which the registries don't serve):
// the mediation networks the app names.
package com.amazon.device.ads;

public enum DTBAdNetwork {
    MAX
}
