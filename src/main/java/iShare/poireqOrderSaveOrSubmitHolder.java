/*
 * Holds one poireqOrderSaveOrSubmit reference in a public field that a callee can replace.
 */
package iShare;

/**
 * Holder类,可用于方法的out类型或inout类型参数
 */
public final class poireqOrderSaveOrSubmitHolder {

	public poireqOrderSaveOrSubmitHolder() {
		value = null;
	}

	public poireqOrderSaveOrSubmitHolder(poireqOrderSaveOrSubmit value) {
		this.value = value;
	}

	public poireqOrderSaveOrSubmit value;
}
