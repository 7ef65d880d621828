/*
 * Holds two values of independent types, set once in the constructor and only read afterwards
 * through the two getters.
 */
package com.tencent.easyearn.poi.entity;

public class Tuple<S, X> {

    private S first;
    private X second;

    public Tuple(S first, X second) {
        this.first = first;
        this.second = second;
    }
    
    public S getFirst() {
        return first;
    }

    public X getSecond() {
        return second;
    }
}
