// Stand-in for the Tencent QAPM SDK's ICustomFieldListener: the type of Listeners.customFieldListener / customSetListener. Written from its callers (the tree's own
// com/tencent/qapmsdk files and the app).
package com.tencent.qapmsdk.base.listener;

import com.tencent.qapmsdk.base.blame.CustomMeta;
import com.tencent.qapmsdk.base.blame.IssueDetails;

public interface ICustomFieldListener extends IBaseListener {
    CustomMeta onCustomFieldSet(IssueDetails details);
}
