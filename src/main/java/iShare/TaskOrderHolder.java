/*
 * Wraps one TaskOrder in a public mutable field, null unless passed in.
 */
package iShare;

/**
 * Holder类 : TaskOrder
 *
 */
public final class TaskOrderHolder {

    public TaskOrder value;

    public TaskOrderHolder() {
    }

    public TaskOrderHolder(TaskOrder value) {
        this.value = value;
    }

}
