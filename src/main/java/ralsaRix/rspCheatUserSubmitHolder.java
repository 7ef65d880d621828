/*
 * Mutable wrapper whose public value field holds one rspCheatUserSubmit.
 */
package ralsaRix;

public final class rspCheatUserSubmitHolder {

	public rspCheatUserSubmit value;

	public rspCheatUserSubmitHolder() {
	}

	public rspCheatUserSubmitHolder(rspCheatUserSubmit value) {
		this.value = value;
	}
}
