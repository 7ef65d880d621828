/*
 * Boxes one rsqUserInfo in a mutable field for pass-by-reference use.
 */
package ralsaRix;

public final class rsqUserInfoHolder {
    public rsqUserInfoHolder() {
    }

    public rsqUserInfoHolder(rsqUserInfo value) {
        this.value = value;
    }

    public rsqUserInfo value;
}
