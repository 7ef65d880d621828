/*
 * Holds one shared int constant, DEFAULT, equal to zero.
 */
package com.tencent.mapsdk.internal;

public interface NetConstants {

    /**
     * 默认值 0
     */
    public final static int DEFAULT = 0;

}
