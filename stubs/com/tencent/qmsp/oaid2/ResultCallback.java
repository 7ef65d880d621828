// Stand-in for the Tencent QMSP OAID SDK's ResultCallback, as the tree's own ConditionCheckTask uses it:
// told when the condition came true.
package com.tencent.qmsp.oaid2;

public interface ResultCallback {
    void onResult(boolean success);
}
