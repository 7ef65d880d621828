/*
 * Wraps one TaskDetailInfo in a public mutable field, null unless passed in.
 */
package iShare;

/**
 * Holder类 : TaskDetailInfo
 *
 */
public final class TaskDetailInfoHolder {

    public TaskDetailInfo value;

    public TaskDetailInfoHolder() {
    }

    public TaskDetailInfoHolder(TaskDetailInfo value) {
        this.value = value;
    }

}
