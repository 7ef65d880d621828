/*
 * Mutable box whose public value field lets a reqUserScore be passed by reference.
 */
package ralsaRix;

public final class reqUserScoreHolder {
	public ralsaRix.reqUserScore value;

	public reqUserScoreHolder() {
	}

	public reqUserScoreHolder(ralsaRix.reqUserScore value) {
		this.value = value;
	}
}
