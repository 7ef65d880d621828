/*
 * Mutable box holding one vipUserInfo in a public field, null unless passed in.
 */
package ralsaRix;

public final class vipUserInfoHolder
{
    public vipUserInfo value;
    public vipUserInfoHolder()
    {
    }

    public vipUserInfoHolder(vipUserInfo value)
    {
        this.value = value;
    }
}
