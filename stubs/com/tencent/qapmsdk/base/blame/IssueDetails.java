// Stand-in for the Tencent QAPM SDK's IssueDetails: what is handed to the app's custom-field listener: issue type, stage and stack lines. Written from its callers (the tree's own
// com/tencent/qapmsdk files and the app).
package com.tencent.qapmsdk.base.blame;

import java.util.List;

public class IssueDetails {
    public final int type;
    public final String stage;
    public final List<String> stacks;

    public IssueDetails(int type, String stage, List<String> stacks) {
        this.type = type;
        this.stage = stage;
        this.stacks = stacks;
    }
}
