/*
 * Holds one roadUpdateOrderBriefInfo in a public value field, null unless given to the
 * constructor.
 */
package iShare;

public final class roadUpdateOrderBriefInfoHolder
{
    public roadUpdateOrderBriefInfo value;

    public roadUpdateOrderBriefInfoHolder()
    {
    }

    public roadUpdateOrderBriefInfoHolder(roadUpdateOrderBriefInfo value)
    {
        this.value = value;
    }
}
