/*
 * Boxes one rsqTaskLocation in a mutable public field for pass-by-reference use.
 */
package ralsaRix;

public final class rsqTaskLocationHolder {
    public rsqTaskLocationHolder() {
    }

    public rsqTaskLocationHolder(rsqTaskLocation value) {
        this.value = value;
    }

    public rsqTaskLocation value;
}
