/*
 * Mutable box holding one rsqUserWallet, read and replaced through value.
 */
package iShare;

public final class rsqUserWalletHolder {
	public rsqUserWalletHolder() {
	}

	public rsqUserWalletHolder(rsqUserWallet value) {
		this.value = value;
	}

	public rsqUserWallet value;
}
