/*
 * Boxes one poiReqUserWallet in a public field a callee can replace.
 */
package iShare;

public final class poiReqUserWalletHolder {
	public poiReqUserWalletHolder() {
	}

	public poiReqUserWalletHolder(poiReqUserWallet value) {
		this.value = value;
	}

	public poiReqUserWallet value;
}
