/*
 * Mutable wrapper whose public value field holds a poireqGoldCheck, null by default.
 */
package iShare;

public final class poireqGoldCheckHolder {
    public poireqGoldCheck value;

    public poireqGoldCheckHolder() {
    }

    public poireqGoldCheckHolder(poireqGoldCheck value) {
        this.value = value;
    }

}
