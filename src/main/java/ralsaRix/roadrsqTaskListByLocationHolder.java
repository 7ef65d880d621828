/*
 * Mutable wrapper whose public value field lets a roadrsqTaskListByLocation be replaced in place
 * by whoever holds the wrapper.
 */
package ralsaRix;

public final class roadrsqTaskListByLocationHolder {

	public roadrsqTaskListByLocation value;

	public roadrsqTaskListByLocationHolder() {
	}

	public roadrsqTaskListByLocationHolder(roadrsqTaskListByLocation value) {
		this.value = value;
	}
}
