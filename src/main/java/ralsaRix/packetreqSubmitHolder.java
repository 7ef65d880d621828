/*
 * Mutable box holding one packetreqSubmit in its public value field.
 */
package ralsaRix;

public final class packetreqSubmitHolder {
    public packetreqSubmit value;

    public packetreqSubmitHolder() {
    }

    public packetreqSubmitHolder(packetreqSubmit value) {
    	this.value = value;
    }
}
