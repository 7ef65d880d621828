/*
 * Mutable box whose public value field carries a userMsg out of a call.
 */
package iShare;

public final class userMsgHolder {
	public userMsg value;

	public userMsgHolder() {
	}

	public userMsgHolder(userMsg value) {
		this.value = value;
	}

}
