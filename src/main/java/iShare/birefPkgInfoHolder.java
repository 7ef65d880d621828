/*
 * Keeps a single birefPkgInfo in a public mutable field, null by default.
 */
package iShare;

public final class birefPkgInfoHolder {
    public birefPkgInfoHolder() {
    }

    public birefPkgInfoHolder(birefPkgInfo value) {
        this.value = value;
    }

    public birefPkgInfo value;
}
