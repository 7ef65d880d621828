/*
 * Predicate that decides whether a given DrawGroup should be cleared.
 */
package com.tencent.easyearn.newlyroute.logic.work.exp;

public interface IClearCondition {
    boolean shouldClear(DrawGroup drawGroup);
}
