/*
 * Boxes one perfStatisticsResp in a public mutable field for passing by reference.
 */
package ralsaRix;

public final class perfStatisticsRespHolder {
	public perfStatisticsResp value;

	public perfStatisticsRespHolder() {
	}

	public perfStatisticsRespHolder(perfStatisticsResp p) {
		this.value = p;
	}
}
