/*
 * Boxes one rsqUserMsg in a mutable field for pass-by-reference use.
 */
package ralsaRix;

public final class rsqUserMsgHolder {
    public rsqUserMsgHolder() {
    }

    public rsqUserMsgHolder(rsqUserMsg value) {
        this.value = value;
    }

    public rsqUserMsg value;
}
