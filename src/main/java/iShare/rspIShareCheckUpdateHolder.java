/*
 * Holds one rspIShareCheckUpdate in a public value field, null unless supplied to the constructor.
 */
package iShare;

public final class rspIShareCheckUpdateHolder
{
    public rspIShareCheckUpdate value;

    public rspIShareCheckUpdateHolder()
    {
    }

    public rspIShareCheckUpdateHolder(rspIShareCheckUpdate value)
    {
        this.value = value;
    }
}
