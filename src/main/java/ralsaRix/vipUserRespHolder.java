/*
 * Mutable box holding one vipUserResp in its public value field.
 */
package ralsaRix;

public final class vipUserRespHolder
{

    public  vipUserRespHolder()
    {
    }

    public  vipUserRespHolder( vipUserResp value)
    {
        this.value = value;
    }

    public vipUserResp value;
}
