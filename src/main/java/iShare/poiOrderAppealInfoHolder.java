/*
 * Boxes one poiOrderAppealInfo in a public field a callee can replace.
 */
package iShare;

public final class poiOrderAppealInfoHolder {
	public poiOrderAppealInfoHolder() {
	}

	public poiOrderAppealInfoHolder(poiOrderAppealInfo value) {
		this.value = value;
	}

	public poiOrderAppealInfo value;
}
