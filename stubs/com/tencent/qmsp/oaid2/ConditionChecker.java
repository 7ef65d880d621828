// Stand-in for the Tencent QMSP OAID SDK's ConditionChecker, as the tree's own ConditionCheckTask uses
// it: check() says whether the condition holds yet.
package com.tencent.qmsp.oaid2;

public interface ConditionChecker {
    boolean check();
}
