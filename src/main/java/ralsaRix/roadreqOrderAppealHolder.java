/*
 * Wraps one roadreqOrderAppeal in a public mutable value field, so a callee can return it through
 * an argument.
 */
package ralsaRix;

public final class roadreqOrderAppealHolder
{

    public roadreqOrderAppealHolder()
    {
    }

    public roadreqOrderAppealHolder(roadreqOrderAppeal roadreqorderappeal)
    {
        value = roadreqorderappeal;
    }

    public roadreqOrderAppeal value;
}
