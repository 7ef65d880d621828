/*
 * Boxes a poireqUserTaskNum in a public field that can be reassigned.
 */
package ralsaRix;

public final class poireqUserTaskNumHolder
{

    public poireqUserTaskNumHolder()
    {
    }

    public poireqUserTaskNumHolder(poireqUserTaskNum poirequserTasknum)
    {
        value = poirequserTasknum;
    }

    public poireqUserTaskNum value;
}
