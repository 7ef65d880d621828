/*
 * Wraps one BannerInfo in a public value field that starts null unless one is passed in.
 */
package iShare;

public final class BannerInfoHolder {

    public BannerInfo value;

    public BannerInfoHolder()
    {
    }

    public BannerInfoHolder(BannerInfo value)
    {
        this.value = value;
    }
}
