// Stand-in for the Repro SDK's PurchaseProperties (io.repro.android.tracking; Repro is not served): the
// name, category and item count of a purchase that Repro.trackPurchase keeps.
package io.repro.android.tracking;

public class PurchaseProperties {
    private String contentName;
    private String contentCategory;
    private int numItems;

    public String getContentName() {
        return contentName;
    }

    public void setContentName(String contentName) {
        this.contentName = contentName;
    }

    public String getContentCategory() {
        return contentCategory;
    }

    public void setContentCategory(String contentCategory) {
        this.contentCategory = contentCategory;
    }

    public int getNumItems() {
        return numItems;
    }

    public void setNumItems(int numItems) {
        this.numItems = numItems;
    }
}
