/*
 * Box holding one mutable apartTaskEditedSubmitRequest reference; the no-argument constructor
 * leaves it null.
 */
package ralsaRix;

public final class apartTaskEditedSubmitRequestHolder
{
    public apartTaskEditedSubmitRequest value;

    public apartTaskEditedSubmitRequestHolder()
    {
    }

    public apartTaskEditedSubmitRequestHolder(apartTaskEditedSubmitRequest initValue)
    {
        value = initValue;
    }
}
