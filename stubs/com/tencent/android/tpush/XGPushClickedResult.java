// Stand-in for the Tencent push SDK's XGPushClickedResult (a notification was clicked). Written from its
// callers, which only print it.
package com.tencent.android.tpush;

public class XGPushClickedResult {
    private final String title;
    private final String content;
    private final String customContent;

    public XGPushClickedResult(String title, String content, String customContent) {
        this.title = title;
        this.content = content;
        this.customContent = customContent;
    }

    @Override
    public String toString() {
        return "XGPushClickedResult{title=" + title + ", content=" + content + ", customContent=" + customContent + "}";
    }
}
