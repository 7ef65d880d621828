/*
 * Mutable box holding one rsqUserScore, read and replaced through value.
 */
package iShare;

public final class rsqUserScoreHolder {
	public rsqUserScoreHolder() {
	}

	public rsqUserScoreHolder(rsqUserScore value) {
		this.value = value;
	}

	public rsqUserScore value;
}
