/*
 * Mutable wrapper whose public value field holds a poiUserActivityStatus, null by default.
 */
package iShare;

public final class poiUserActivityStatusHolder {
    public poiUserActivityStatus value;

    public poiUserActivityStatusHolder() {
    }

    public poiUserActivityStatusHolder(poiUserActivityStatus value) {
        this.value = value;
    }

}
