/*
 * Mutable wrapper whose public value field holds one rspGetBanner.
 */
package ralsaRix;

public final class rspGetBannerHolder {

	public rspGetBanner value;

	public rspGetBannerHolder() {
	}

	public rspGetBannerHolder(rspGetBanner value) {
		this.value = value;
	}
}
