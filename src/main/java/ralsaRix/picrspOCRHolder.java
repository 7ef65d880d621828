/*
 * Boxes one picrspOCR in a public mutable field for passing by reference.
 */
package ralsaRix;

public final class picrspOCRHolder {
	public picrspOCR value;

	public picrspOCRHolder() {
	}

	public picrspOCRHolder(picrspOCR p) {
		this.value = p;
	}
}
