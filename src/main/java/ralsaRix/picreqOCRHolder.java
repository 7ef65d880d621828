/*
 * Boxes one picreqOCR in a public mutable field for passing by reference.
 */
package ralsaRix;

public final class picreqOCRHolder {
	public picreqOCR value;

	public picreqOCRHolder() {
	}

	public picreqOCRHolder(picreqOCR p) {
		this.value = p;
	}
}
