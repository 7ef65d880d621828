/*
 * Mutable box holding one WALK_NODE in its public value field.
 */
package iShare;

public final class WALK_NODEHolder
{
    public WALK_NODE value;

    public WALK_NODEHolder()
    {
    }

    public WALK_NODEHolder(WALK_NODE value)
    {
        this.value = value;
    }
}
