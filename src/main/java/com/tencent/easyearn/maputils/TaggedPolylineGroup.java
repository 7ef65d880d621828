/*
 * Bundles polyline segments with the one set of paint options they share.
 */
package com.tencent.easyearn.maputils;

import java.util.List;

/**
 * 分段路线, 这个主要是描述的含有不同样式的路线采用分段路线
 */
public class TaggedPolylineGroup {

    public List<TaggedPolyline> list;
    public PaintOptions paintOptions;
}
