/*
 * Carries one poireqgetDetail in a public field that a callee may swap out.
 */
package ralsaRix;

public final class poireqgetDetailHolder
{

    public poireqgetDetailHolder()
    {
    }

    public poireqgetDetailHolder(poireqgetDetail poireqgetdetail)
    {
        value = poireqgetdetail;
    }

    public poireqgetDetail value;
}
