/*
 * Mutable wrapper whose public value field holds one roadrsqTaskLock.
 */
package ralsaRix;

public final class roadrsqTaskLockHolder {

	public roadrsqTaskLock value;

	public roadrsqTaskLockHolder() {
	}

	public roadrsqTaskLockHolder(roadrsqTaskLock value) {
		this.value = value;
	}
}
