/*
 * A mutable box around one taskGetSpecial_OrderBriefInfo, letting a value be passed back through a
 * parameter.
 */
package iShare;

public final class taskGetSpecial_OrderBriefInfoHolder {
	public taskGetSpecial_OrderBriefInfo value;

	public taskGetSpecial_OrderBriefInfoHolder() {
	}

	public taskGetSpecial_OrderBriefInfoHolder(
			taskGetSpecial_OrderBriefInfo value) {
		this.value = value;
	}
}
