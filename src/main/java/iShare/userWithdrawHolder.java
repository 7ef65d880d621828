/*
 * Mutable box whose public value field carries a userWithdraw out of a call.
 */
package iShare;

public final class userWithdrawHolder {
	public userWithdraw value;

	public userWithdrawHolder() {
	}

	public userWithdrawHolder(userWithdraw value) {
		this.value = value;
	}

}
