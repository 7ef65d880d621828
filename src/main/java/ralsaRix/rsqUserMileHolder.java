/*
 * Boxes one rsqUserMile in a mutable field for pass-by-reference use.
 */
package ralsaRix;

public final class rsqUserMileHolder {
    public rsqUserMileHolder() {
    }

    public rsqUserMileHolder(rsqUserMile value) {
        this.value = value;
    }

    public rsqUserMile value;
}
