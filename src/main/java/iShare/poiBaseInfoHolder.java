/*
 * Boxes one poiBaseInfo in a public field a callee can replace.
 */
package iShare;

public final class poiBaseInfoHolder {
	public poiBaseInfoHolder() {
	}

	public poiBaseInfoHolder(poiBaseInfo value) {
		this.value = value;
	}

	public poiBaseInfo value;
}
