package com.tencent.mapsdk.internal;

/**
 * Callback that receives an object together with its integer index.
 */
public interface IndexedObjectCallback {

    void onCallback(int index, Object object);
}
