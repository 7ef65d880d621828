/*
 * Pair of two values of possibly different types, set once in the constructor and only read
 * afterwards, since neither field has a setter.
 */
package com.tencent.easyearn.indoorbase.entity;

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
