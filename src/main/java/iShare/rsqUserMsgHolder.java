/*
 * Mutable box holding one rsqUserMsg, read and replaced through value.
 */
package iShare;

public final class rsqUserMsgHolder {
	public rsqUserMsgHolder() {
	}

	public rsqUserMsgHolder(rsqUserMsg value) {
		this.value = value;
	}

	public rsqUserMsg value;
}
