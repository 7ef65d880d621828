// Stand-in for the Tencent map SDK's internal MarkerData (a renderer's): a marker as handed to the engine. Written from its callers.
package com.tencent.mapsdk.internal;

public class MarkerData {
    public int id;
    public int type;
    public double lat;
    public double lng;
    public int width;
    public int height;
    public float offsetX;
    public float offsetY;
    public float rotation;
    public float alpha = 1f;
    public float zIndex;
    public boolean visible = true;
    public boolean clickable = true;
    public boolean flat;
    public float scale = 1f;
    public String tag;
    protected byte[] icon;

    /** The icon's pixels as handed to the engine, or null. */
    public byte[] iconData() {
        return icon;
    }
}
