/*
 * A mutable box holding one taskGetSpecial_Rsp, so a value can be returned through a parameter.
 */
package iShare;

public final class taskGetSpecial_RspHolder {
	public taskGetSpecial_Rsp value;

	public taskGetSpecial_RspHolder() {
	}

	public taskGetSpecial_RspHolder(taskGetSpecial_Rsp value) {
		this.value = value;
	}
}
