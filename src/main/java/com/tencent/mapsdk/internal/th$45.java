/*
 * A CallbackRunnable whose run returns the String from nativeGetMapEngineVersion, or the empty
 * string when the outer th's e is 0.
 */
package com.tencent.mapsdk.internal;

import com.tencent.map.tools.CallbackRunnable;

public final class th$45 implements CallbackRunnable {
    final th this$0;

    public th$45(th outer) {
        this.this$0 = outer;
    }

    @Override
    public final Object run() {
        return a();
    }

    /**
     * Because the class implements the raw CallbackRunnable type, run exposes this String only as
     * Object.
     */
    private String a() {
        if (this.this$0.e == 0) {
            return "";
        }
        return this.this$0.d.nativeGetMapEngineVersion(this.this$0.e);
    }
}
