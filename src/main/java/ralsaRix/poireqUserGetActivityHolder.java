/*
 * Boxes one poireqUserGetActivity in a public mutable field so a callee can replace the reference
 * the caller holds.
 */
package ralsaRix;

public final class poireqUserGetActivityHolder
{

    public poireqUserGetActivityHolder()
    {
    }

    public poireqUserGetActivityHolder(poireqUserGetActivity poirequsergetactivity)
    {
        value = poirequsergetactivity;
    }

    public poireqUserGetActivity value;
}
