/*
 * Static helper that forwards to the link's own getReverse and returns that writable reverse typed
 * as IReadableLink.
 */
package com.tencent.easyearn.newlyroute.collect.datasource.pkg.data;

public final class IWritableLink$_CC {
    public static IReadableLink $default$getReverse(IWritableLink $this) {
        return $this.getReverse();
    }
}
