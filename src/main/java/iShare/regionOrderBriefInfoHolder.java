/*
 * Holds one regionOrderBriefInfo reference that a callee can fill in or replace.
 */
package iShare;

public final class regionOrderBriefInfoHolder {
	public regionOrderBriefInfo value;

	public regionOrderBriefInfoHolder() {
	}

	public regionOrderBriefInfoHolder(regionOrderBriefInfo value) {
		this.value = value;
	}
}
