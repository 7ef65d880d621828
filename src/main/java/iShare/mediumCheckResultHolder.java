/*
 * Boxes one mediumCheckResult so a callee can replace it for its caller.
 */
package iShare;

public final class mediumCheckResultHolder {
	public mediumCheckResult value;

	public mediumCheckResultHolder() {
	}

	public mediumCheckResultHolder(mediumCheckResult value) {
		this.value = value;
	}

}
