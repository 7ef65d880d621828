/*
 * Holds one region_edge reference for a callee to set or replace.
 */
package iShare;

public final class region_edgeHolder {
	public region_edge value;

	public region_edgeHolder() {
	}

	public region_edgeHolder(region_edge value) {
		this.value = value;
	}
}
