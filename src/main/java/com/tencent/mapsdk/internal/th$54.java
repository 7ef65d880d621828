/*
 * A CallbackRunnable whose run adds line text through addLineText, using the captured GeoPoint
 * array and PolylineOptions.Text. It returns the resulting Integer as Object.
 */
package com.tencent.mapsdk.internal;

import com.tencent.map.lib.models.GeoPoint;
import com.tencent.map.tools.CallbackRunnable;
import com.tencent.tencentmap.mapsdk.maps.model.PolylineOptions;

public final class th$54 implements CallbackRunnable {
    final th this$0;

    final GeoPoint[] val$a;

    final PolylineOptions.Text val$b;

    public th$54(th outer, GeoPoint[] points, PolylineOptions.Text text) {
        this.this$0 = outer;
        this.val$a = points;
        this.val$b = text;
    }

    @Override
    public final Object run() {
        return a();
    }

    /**
     * When e is 0 no text is added and -1 comes back; any other result is whatever addLineText
     * returns.
     */
    private Integer a() {
        if (this.this$0.e == 0) {
            return -1;
        }
        return this.this$0.d.addLineText(this.this$0.e, this.val$a, this.val$b);
    }
}
