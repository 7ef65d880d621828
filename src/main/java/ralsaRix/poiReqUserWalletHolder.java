/*
 * Holds one poiReqUserWallet in a public mutable field, so a callee can hand a struct back by
 * assigning value.
 */
package ralsaRix;

public final class poiReqUserWalletHolder
{

    public poiReqUserWalletHolder()
    {
    }

    public poiReqUserWalletHolder(poiReqUserWallet poirequserwallet)
    {
        value = poirequserwallet;
    }

    public poiReqUserWallet value;
}
