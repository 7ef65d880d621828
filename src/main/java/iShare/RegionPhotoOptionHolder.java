/*
 * Mutable box around one RegionPhotoOption reference, which may be null.
 */
package iShare;

public final class RegionPhotoOptionHolder {

	public RegionPhotoOptionHolder() {
	}

	public RegionPhotoOptionHolder(RegionPhotoOption value) {
		this.value = value;
	}

	public RegionPhotoOption value;
}
