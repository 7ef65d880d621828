/*
 * Public value field lets a callee hand back a replacement rsqUserWallet.
 */
package ralsaRix;

public final class rsqUserWalletHolder {


    public rsqUserWallet value;

    public rsqUserWalletHolder()
    {
    }

    public rsqUserWalletHolder(rsqUserWallet value)
    {
        this.value = value;
    }
}
