/*
 * Boxes one poireqTaskInfo reference in a mutable field for out-value passing.
 */
package ralsaRix;

public final class poireqTaskInfoHolder {

    public ralsaRix.poireqTaskInfo value;

    public poireqTaskInfoHolder() {
    }

    public poireqTaskInfoHolder(poireqTaskInfo value) {
        this.value = value;
    }

}
