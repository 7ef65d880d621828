/*
 * Holds one poiRsqUserWallet in a public mutable field, so a callee can pass back a wallet
 * response by assigning value.
 */
package ralsaRix;

public final class poiRsqUserWalletHolder
{

    public poiRsqUserWalletHolder()
    {
    }

    public poiRsqUserWalletHolder(poiRsqUserWallet poirsquserwallet)
    {
        value = poirsquserwallet;
    }

    public poiRsqUserWallet value;
}
