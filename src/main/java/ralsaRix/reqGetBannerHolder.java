/*
 * Mutable wrapper around one banner request, for in/out passing.
 */
package ralsaRix;

public final class reqGetBannerHolder {
    public reqGetBannerHolder() {
    }

    public reqGetBanner value;

    public reqGetBannerHolder(reqGetBanner value) {
        this.value = value;
    }
}
