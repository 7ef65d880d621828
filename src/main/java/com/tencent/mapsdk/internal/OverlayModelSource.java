/*
 * Marker type that bounds the model objects held by overlay layers and items.
 */
package com.tencent.mapsdk.internal;

public interface OverlayModelSource {
}
