/*
 * Declares a single predicate that reports whether a DrawGroup matches.
 */
package com.tencent.easyearn.confirm.logic.work.exp;

import com.tencent.easyearn.newlyroute.logic.work.exp.DrawGroup;

public interface IClearCondition {
    boolean matches(DrawGroup t);
}
