/*
 * Mutable box holding one userWithdraw in a public field.
 */
package ralsaRix;

public final class userWithdrawHolder
{
    public userWithdraw value;
    public userWithdrawHolder()
    {
    }

    public userWithdrawHolder(userWithdraw value)
    {
        this.value = value;
    }
}
