/*
 * Box holding one mutable apartTaskEditedSubmitResp reference; the no-argument constructor leaves
 * it null.
 */
package ralsaRix;

public final class apartTaskEditedSubmitRespHolder
{
    public apartTaskEditedSubmitResp value;

    public apartTaskEditedSubmitRespHolder()
    {
    }

    public apartTaskEditedSubmitRespHolder(apartTaskEditedSubmitResp initValue)
    {
        value = initValue;
    }
}
