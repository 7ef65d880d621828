/*
 * A mutable box around one taskScore, used to carry a value back through a parameter.
 */
package iShare;

public final class taskScoreHolder {
	public taskScore value;

	public taskScoreHolder() {
	}

	public taskScoreHolder(taskScore value) {
		this.value = value;
	}
}
