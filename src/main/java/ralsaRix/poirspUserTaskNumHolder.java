package ralsaRix;

/**
 * Mutable box that holds one poirspUserTaskNum in a public field; it is null by default.
 */
public final class poirspUserTaskNumHolder {
	public poirspUserTaskNumHolder() {
	}

	public poirspUserTaskNumHolder(poirspUserTaskNum value) {
		this.value = value;
	}

	public poirspUserTaskNum value;
}
