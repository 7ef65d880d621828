/*
 * Boxes one pkg_error_report_req so a callee can replace it for its caller.
 */
package iShare;

public final class pkg_error_report_reqHolder {
	public pkg_error_report_req value;

	public pkg_error_report_reqHolder() {
	}

	public pkg_error_report_reqHolder(pkg_error_report_req value) {
		this.value = value;
	}

}
