/*
 * Wraps one CommonInfo in a public value field that starts null unless one is passed in.
 */
package iShare;

public final class CommonInfoHolder {

    public CommonInfo value;

    public CommonInfoHolder()
    {
    }

    public CommonInfoHolder(CommonInfo value)
    {
        this.value = value;
    }
}
