/*
 * Pair of two values of independent types, fixed in the constructor and read back through two
 * getters.
 */
package com.tencent.easyearn.streetbasev2.entity;

/**
 * 构建泛型Pair类，用于封装返回值有两个的场景
 */
public class Tuple<S, X> {
    private S mItem1;
    private X mItem2;
    public Tuple(S item1, X item2) {
        mItem1 = item1;
        mItem2 = item2;
    }

    public S getItem1() {
        return mItem1;
    }

    public X getItem2() {
        return mItem2;
    }
}
