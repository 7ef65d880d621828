/*
 * Holds one replaceable reference to a getBanners_Rsp in value, null by default.
 */
package iShare;

public final class getBanners_RspHolder
{

    public getBanners_RspHolder()
    {
    }

    public getBanners_RspHolder(getBanners_Rsp getbanners_rsp)
    {
        value = getbanners_rsp;
    }

    public getBanners_Rsp value;
}
