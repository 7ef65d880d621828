/*
 * Mutable box holding one rsqUserMile, read and replaced through value.
 */
package iShare;

public final class rsqUserMileHolder {
	public rsqUserMileHolder() {
	}

	public rsqUserMileHolder(rsqUserMile value) {
		this.value = value;
	}

	public rsqUserMile value;
}
