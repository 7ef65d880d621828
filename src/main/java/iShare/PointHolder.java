/*
 * Wraps one Point in a public field that callers can read or replace.
 */
package iShare;

public final class PointHolder
{
    public Point value;

    public PointHolder()
    {
    }

    public PointHolder(Point value)
    {
        this.value = value;
    }
}
