/*
 * Mutable box that holds one poirspRule in a public field; it is null by default.
 */
package ralsaRix;

/**
 * 拍照距离
 */
public final class poirspRuleHolder {
	public poirspRuleHolder() {
	}

	public poirspRuleHolder(poirspRule value) {
		this.value = value;
	}

	public poirspRule value;
}
