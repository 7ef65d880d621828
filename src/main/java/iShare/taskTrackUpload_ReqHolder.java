/*
 * A mutable box around one taskTrackUpload_Req, so a callee can hand a value back through a
 * parameter.
 */
package iShare;

public final class taskTrackUpload_ReqHolder {
	public taskTrackUpload_Req value;

	public taskTrackUpload_ReqHolder() {
	}

	public taskTrackUpload_ReqHolder(taskTrackUpload_Req value) {
		this.value = value;
	}
}
