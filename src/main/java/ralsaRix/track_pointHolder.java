/*
 * Boxes one track_point in a public field that callers may read or replace.
 */
package ralsaRix;

/**
 * 轨迹点
 */
public final class track_pointHolder {
	public track_point value;

	public track_pointHolder() {
	}

	public track_pointHolder(track_point value) {
		this.value = value;
	}

}
