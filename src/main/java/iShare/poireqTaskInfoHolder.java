/*
 * Wraps one poireqTaskInfo in a public mutable field, null unless supplied.
 */
package iShare;

public final class poireqTaskInfoHolder
{

    public poireqTaskInfoHolder()
    {
    }

    public poireqTaskInfoHolder(poireqTaskInfo value)
    {
        this.value = value;
    }

    public poireqTaskInfo value;
}
