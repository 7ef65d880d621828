// Stand-in for the Tencent QAPM SDK's CustomMeta: two custom fields an app attaches to an issue. Written from its callers (the tree's own
// com/tencent/qapmsdk files and the app).
package com.tencent.qapmsdk.base.blame;

public class CustomMeta {
    private final String firstCustomField;
    private final String secondCustomField;

    public CustomMeta(String firstCustomField, String secondCustomField) {
        this.firstCustomField = firstCustomField;
        this.secondCustomField = secondCustomField;
    }

    public String getFirstCustomField() {
        return firstCustomField;
    }

    public String getSecondCustomField() {
        return secondCustomField;
    }
}
