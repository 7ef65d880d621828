/*
 * Mutable wrapper holding a poiUserActivityInfo in its public value field, initially null.
 */
package iShare;

public final class poiUserActivityInfoHolder {
    public poiUserActivityInfo value;

    public poiUserActivityInfoHolder() {
    }

    public poiUserActivityInfoHolder(poiUserActivityInfo value) {
        this.value = value;
    }

}
