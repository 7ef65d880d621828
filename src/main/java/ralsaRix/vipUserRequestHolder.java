/*
 * Mutable box holding one vipUserRequest in a public field, null unless passed in.
 */
package ralsaRix;

public final class vipUserRequestHolder
{
    public vipUserRequest value;
    public vipUserRequestHolder()
    {
    }

    public vipUserRequestHolder(vipUserRequest value)
    {
        this.value = value;
    }
}
