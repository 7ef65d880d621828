/*
 * Mutable wrapper whose public value field carries a poiUserActivity, null until set.
 */
package iShare;

public final class poiUserActivityHolder {
    public poiUserActivity value;

    public poiUserActivityHolder() {
    }

    public poiUserActivityHolder(poiUserActivity value) {
        this.value = value;
    }

}
