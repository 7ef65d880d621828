/*
 * Wraps one ActivityInfo in a public value field that starts null unless one is passed in.
 */
package iShare;

public final class ActivityInfoHolder {

    public ActivityInfo value;

    public ActivityInfoHolder()
    {
    }

    public ActivityInfoHolder(ActivityInfo value)
    {
        this.value = value;
    }
}
