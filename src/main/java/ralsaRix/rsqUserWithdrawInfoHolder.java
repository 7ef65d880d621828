/*
 * Box whose public value a callee can set so the caller sees the new rsqUserWithdrawInfo.
 */
package ralsaRix;

public final class rsqUserWithdrawInfoHolder {


    public rsqUserWithdrawInfo value;

    public rsqUserWithdrawInfoHolder()
    {
    }

    public rsqUserWithdrawInfoHolder(rsqUserWithdrawInfo value)
    {
        this.value = value;
    }
}
