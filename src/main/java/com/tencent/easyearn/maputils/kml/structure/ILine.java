/*
 * A polyline with an id, a style id and ordered Mercator pixel points.
 */
package com.tencent.easyearn.maputils.kml.structure;

import java.util.List;

public interface ILine {

    String id();

    String styleId();

    List<MercatorPoint> points();

}
