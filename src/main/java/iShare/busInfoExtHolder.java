/*
 * Carries a single busInfoExt in a public mutable field, null until assigned.
 */
package iShare;

public final class busInfoExtHolder {

	public busInfoExtHolder() {
	}

	public busInfoExtHolder(busInfoExt value) {
		this.value = value;
	}

	public busInfoExt value;
}
