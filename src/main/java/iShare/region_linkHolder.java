/*
 * Holds one region_link reference for a callee to set or replace.
 */
package iShare;

public final class region_linkHolder {
	public region_link value;

	public region_linkHolder() {
	}

	public region_linkHolder(region_link value) {
		this.value = value;
	}
}
