// Stand-in for the Repro SDK's SearchProperties (io.repro.android.tracking; Repro is not served): the
// search text and its value (the result count) that Repro.trackSearch keeps.
package io.repro.android.tracking;

public class SearchProperties {
    private String searchString;
    private int value;

    public String getSearchString() {
        return searchString;
    }

    public void setSearchString(String searchString) {
        this.searchString = searchString;
    }

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }
}
