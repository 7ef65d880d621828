package com.tencent.easyearn.confirm.logic.work.exp;

public interface IClearCondition {
    /**
     * Returns true when the given DrawGroup meets this clearing condition.
     */
    boolean matches(DrawGroup t);
}
