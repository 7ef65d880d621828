/*
 * Holds one region_error_report_req reference for a callee to set or replace.
 */
package iShare;

public final class region_error_report_reqHolder {
	public region_error_report_req value;

	public region_error_report_reqHolder() {
	}

	public region_error_report_reqHolder(region_error_report_req value) {
		this.value = value;
	}
}
