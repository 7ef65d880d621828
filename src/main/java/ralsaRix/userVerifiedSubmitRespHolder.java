/*
 * Mutable box holding one userVerifiedSubmitResp in a public field, null unless passed in.
 */
package ralsaRix;

public final class userVerifiedSubmitRespHolder
{
    public userVerifiedSubmitResp value;
    public userVerifiedSubmitRespHolder()
    {
    }

    public userVerifiedSubmitRespHolder(userVerifiedSubmitResp value)
    {
        this.value = value;
    }
}
