/*
 * Boxes one pause_record_region_req so a callee can replace it for its caller.
 */
package iShare;

public final class pause_record_region_reqHolder {
	public pause_record_region_req value;

	public pause_record_region_reqHolder() {
	}

	public pause_record_region_reqHolder(pause_record_region_req value) {
		this.value = value;
	}

}
