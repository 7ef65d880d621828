/*
 * Mutable box holding one userVerifiedSatusResp in a public field, null unless passed in.
 */
package ralsaRix;

public final class userVerifiedSatusRespHolder
{
    public userVerifiedSatusResp value;
    public userVerifiedSatusRespHolder()
    {
    }

    public userVerifiedSatusRespHolder(userVerifiedSatusResp value)
    {
        this.value = value;
    }
}
