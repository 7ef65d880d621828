/*
 * Holds one rspInfo in a public value field, null after the no-argument constructor.
 */
package iShare;

public final class rspInfoHolder
{
    public rspInfo value;

    public rspInfoHolder()
    {
    }

    public rspInfoHolder(rspInfo value)
    {
        this.value = value;
    }
}
