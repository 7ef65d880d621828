/*
 * Mutable box whose public value field a callee can replace, so that a roadNotAvailableReason can
 * be handed back.
 */
package ralsaRix;

//点位不可用原因
public final class roadNotAvailableReasonHolder {

	public roadNotAvailableReason value;

	public roadNotAvailableReasonHolder(){
	}

	public roadNotAvailableReasonHolder(roadNotAvailableReason value){
		this.value = value;
	}

}
