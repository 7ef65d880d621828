/*
 * A mutable box holding one taskUploadCloud_Req, letting a value be returned through a parameter.
 */
package iShare;

public final class taskUploadCloud_ReqHolder {
	public taskUploadCloud_Req value;

	public taskUploadCloud_ReqHolder() {
	}

	public taskUploadCloud_ReqHolder(taskUploadCloud_Req value) {
		this.value = value;
	}
}
