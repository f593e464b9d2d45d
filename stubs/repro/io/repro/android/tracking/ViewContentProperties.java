// Stand-in for the Repro SDK's ViewContentProperties (io.repro.android.tracking; Repro is not served):
// the properties of a content view that Repro.trackViewContent keeps.
package io.repro.android.tracking;

public class ViewContentProperties {
    private String contentName;

    public String getContentName() {
        return contentName;
    }

    public void setContentName(String contentName) {
        this.contentName = contentName;
    }
}
