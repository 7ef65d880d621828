/*
 * Reports an element count through a single size method.
 */
package com.tencent.mapsdk.internal;

public interface Sized {

    int size();
}
