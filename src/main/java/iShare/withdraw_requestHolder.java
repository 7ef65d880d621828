/*
 * Mutable box whose public value field carries a withdraw_request out of a call.
 */
package iShare;

public final class withdraw_requestHolder {
	public withdraw_request value;

	public withdraw_requestHolder() {
	}

	public withdraw_requestHolder(withdraw_request value) {
		this.value = value;
	}

}
