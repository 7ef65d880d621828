/*
 * Mutable box holding one userVerifiedInfoResp in a public field, null unless passed in.
 */
package ralsaRix;

public final class userVerifiedInfoRespHolder
{
    public userVerifiedInfoResp value;
    public userVerifiedInfoRespHolder()
    {
    }

    public userVerifiedInfoRespHolder(userVerifiedInfoResp value)
    {
        this.value = value;
    }
}
