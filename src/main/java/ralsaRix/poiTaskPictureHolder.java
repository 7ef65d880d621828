/*
 * Mutable box holding one poiTaskPicture in value, null by default.
 */
package ralsaRix;

public final class poiTaskPictureHolder {
	public poiTaskPictureHolder() {
	}

	public poiTaskPictureHolder(poiTaskPicture value) {
		this.value = value;
	}

	public poiTaskPicture value;
}
