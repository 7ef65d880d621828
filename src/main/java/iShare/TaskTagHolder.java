/*
 * Wraps one TaskTag in a public mutable field, null unless passed in.
 */
package iShare;

/**
 * Holder类 : TaskTag
 *
 */
public final class TaskTagHolder {

    public TaskTag value;

    public TaskTagHolder() {
    }

    public TaskTagHolder(TaskTag value) {
        this.value = value;
    }

}
