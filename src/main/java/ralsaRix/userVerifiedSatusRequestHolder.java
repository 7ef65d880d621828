/*
 * Mutable box holding one userVerifiedSatusRequest in a public field, null unless passed in.
 */
package ralsaRix;

public final class userVerifiedSatusRequestHolder
{
    public userVerifiedSatusRequest value;
    public userVerifiedSatusRequestHolder()
    {
    }

    public userVerifiedSatusRequestHolder(userVerifiedSatusRequest value)
    {
        this.value = value;
    }
}
