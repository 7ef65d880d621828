/*
 * Wraps one poireqUserGetActivity in a public mutable field, null unless supplied.
 */
package iShare;

public final class poireqUserGetActivityHolder
{

    public poireqUserGetActivityHolder()
    {
    }

    public poireqUserGetActivityHolder(poireqUserGetActivity value)
    {
        this.value = value;
    }

    public poireqUserGetActivity value;
}
