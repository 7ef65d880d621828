/*
 * Data for one KML Placemark: its identity, its text, four ExtendedData strings, and the polylines
 * placed in its MultiGeometry.
 */
package com.tencent.easyearn.maputils.kml.structure;

import java.util.List;

public interface IPlaceMark {

    String id();

    String title();

    String description();

    // TODO 之后改成枚举
    String trafficType();

    String startTime();

    String endTime();

    // TODO 之后改字段名
    String intervalRepeated();

    // 后期如果需要混合风格，就得这样，换成自定义的线样式对象的list
    List<ILine> lines();
}
