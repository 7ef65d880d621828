/*
 * A CallbackRunnable whose run looks up a VectorHeatAggregationUnit through getAggregationUnit,
 * using the captured long id and LatLng. It returns that unit as Object, or null when the outer
 * th's e is 0.
 */
package com.tencent.mapsdk.internal;

import com.tencent.map.tools.CallbackRunnable;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;
import com.tencent.tencentmap.mapsdk.maps.model.VectorHeatAggregationUnit;

public final class th$71 implements CallbackRunnable {
    final th this$0;

    final long val$a;

    final LatLng val$b;

    public th$71(th outer, long id, LatLng latLng) {
        this.this$0 = outer;
        this.val$a = id;
        this.val$b = latLng;
    }

    @Override
    public final Object run() {
        return a();
    }

    /**
     * Callers must treat null as a possible result; it is returned at least when e is 0.
     */
    private VectorHeatAggregationUnit a() {
        if (this.this$0.e == 0) {
            return null;
        }
        return this.this$0.d.getAggregationUnit(this.this$0.e, this.val$a, this.val$b);
    }
}
