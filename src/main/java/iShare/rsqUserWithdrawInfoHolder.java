/*
 * Mutable box holding one rsqUserWithdrawInfo, read and replaced through value.
 */
package iShare;

public final class rsqUserWithdrawInfoHolder {
	public rsqUserWithdrawInfoHolder() {
	}

	public rsqUserWithdrawInfoHolder(rsqUserWithdrawInfo value) {
		this.value = value;
	}

	public rsqUserWithdrawInfo value;
}
