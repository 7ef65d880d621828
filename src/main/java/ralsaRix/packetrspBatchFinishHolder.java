/*
 * Mutable box holding one packetrspBatchFinish; value is null by default.
 */
package ralsaRix;

public final class packetrspBatchFinishHolder{
	public packetrspBatchFinish value;

	public packetrspBatchFinishHolder() {
	}

	public packetrspBatchFinishHolder(packetrspBatchFinish value) {
		this.value = value;
	}
}
