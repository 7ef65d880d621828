/*
 * Holds one replaceable reference to a getBanners_Req in value, null by default.
 */
package iShare;

public final class getBanners_ReqHolder
{

    public getBanners_ReqHolder()
    {
    }

    public getBanners_ReqHolder(getBanners_Req getbanners_req)
    {
        value = getbanners_req;
    }

    public getBanners_Req value;
}
