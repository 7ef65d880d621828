/*
 * Boxes one track in a public field that callers may read or replace.
 */
package ralsaRix;

/**
 * 轨迹
 */
public final class trackHolder {
	public track value;

	public trackHolder() {
	}

	public trackHolder(track value) {
		this.value = value;
	}

}
