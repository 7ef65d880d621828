/*
 * Holds a fixed 60-slot int buffer with start and end indices and side counters, all starting at
 * zero; no other behaviour is defined.
 */
package com.tencent.easyearn.route.ui.component;

public class RouteCircleList {
    public enum SIDE {
        LEFT,
        EQUAL,
        RIGHT,
        OPPOSITE
    }

    private int size = 60;
    private int[] values = new int[size];
    private int startIndex = 0;
    private int endIndex = 0;
    private int leftCount = 0;
    private int rightCount = 0;
    private int oppositeCount = 0;

    public RouteCircleList() {
        for (int i = 0; i < size; i++) {
            values[i] = 0;
        }
    }
}
