/*
 * Boxes one mediumInfo so a callee can replace it for its caller.
 */
package iShare;

public final class mediumInfoHolder {
	public mediumInfo value;

	public mediumInfoHolder() {
	}

	public mediumInfoHolder(mediumInfo value) {
		this.value = value;
	}

}
