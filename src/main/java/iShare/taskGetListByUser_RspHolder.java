/*
 * A mutable box around one taskGetListByUser_Rsp, so a value can be handed back through a
 * parameter.
 */
package iShare;

public final class taskGetListByUser_RspHolder {
	public taskGetListByUser_Rsp value;

	public taskGetListByUser_RspHolder() {
	}

	public taskGetListByUser_RspHolder(taskGetListByUser_Rsp value) {
		this.value = value;
	}
}
