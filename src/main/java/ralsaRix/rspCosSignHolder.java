/*
 * Mutable wrapper whose public value field holds one rspCosSign.
 */
package ralsaRix;

public final class rspCosSignHolder {

	public rspCosSign value;

	public rspCosSignHolder() {
	}

	public rspCosSignHolder(rspCosSign value) {
		this.value = value;
	}
}
