/*
 * Mutable box holding one MessageInfo reference in its public value field.
 */
package iShare;

public final class MessageInfoHolder {
	public MessageInfo value;

	public MessageInfoHolder() {

	}

	public MessageInfoHolder(MessageInfo value) {
		this.value = value;
	}
}
