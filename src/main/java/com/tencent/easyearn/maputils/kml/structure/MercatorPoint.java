/*
 * Mutable pixel coordinate pair produced by MercatorUtil and written out as KML coordinates.
 */
package com.tencent.easyearn.maputils.kml.structure;

public class MercatorPoint {

    public double x;
    public double y;

}
