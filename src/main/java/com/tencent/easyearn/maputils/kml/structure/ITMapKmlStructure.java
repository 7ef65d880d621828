/*
 * Root data for one KML file: the city ExtendedData fields plus all its placemarks.
 */
package com.tencent.easyearn.maputils.kml.structure;

import java.util.List;

public interface ITMapKmlStructure {

    String cityCode();

    String cityName();

    String bound();

    List<IPlaceMark> placeMarks();

}
