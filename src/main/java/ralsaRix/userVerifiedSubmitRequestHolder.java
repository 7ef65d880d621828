/*
 * Mutable box holding one userVerifiedSubmitRequest in a public field, null unless passed in.
 */
package ralsaRix;

public final class userVerifiedSubmitRequestHolder
{
    public userVerifiedSubmitRequest value;
    public userVerifiedSubmitRequestHolder()
    {
    }

    public userVerifiedSubmitRequestHolder(userVerifiedSubmitRequest value)
    {
        this.value = value;
    }
}
