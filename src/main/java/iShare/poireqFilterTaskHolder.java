/*
 * Mutable wrapper with a public value field holding a poireqFilterTask, initially null.
 */
package iShare;

public final class poireqFilterTaskHolder {
    public poireqFilterTask value;

    public poireqFilterTaskHolder() {
    }

    public poireqFilterTaskHolder(poireqFilterTask value) {
        this.value = value;
    }

}
