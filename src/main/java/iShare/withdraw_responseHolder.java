/*
 * Mutable box whose public value field carries a withdraw_response out of a call.
 */
package iShare;

public final class withdraw_responseHolder {
	public withdraw_response value;

	public withdraw_responseHolder() {
	}

	public withdraw_responseHolder(withdraw_response value) {
		this.value = value;
	}

}
