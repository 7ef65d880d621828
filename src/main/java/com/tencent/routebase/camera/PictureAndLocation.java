/*
 * Serializable record pairing the picture bytes with a map coordinate, a file name and a timestamp
 * stored as a string.
 */
package com.tencent.routebase.camera;

import com.tencent.tencentmap.mapsdk.maps.model.LatLng;

import java.io.Serializable;

public class PictureAndLocation implements  Serializable{
    public byte[] picData;
    public LatLng mLatLngs;
    public  String mFileName;
    public String timeStamp;
}
