/*
 * Wraps one poiActivityInfo in a public, reassignable value field that stays null unless one is
 * given.
 */
package iShare;

public final class poiActivityInfoHolder {
    public poiActivityInfo value;

    public poiActivityInfoHolder() {
    }

    public poiActivityInfoHolder(poiActivityInfo value) {
        this.value = value;
    }
}
