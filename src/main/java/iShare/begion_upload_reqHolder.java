/*
 * Holds one begion_upload_req in a public mutable field, initially null.
 */
package iShare;

public final class begion_upload_reqHolder {

	public begion_upload_reqHolder() {
	}

	public begion_upload_reqHolder(begion_upload_req value) {
		this.value = value;
	}

	public begion_upload_req value;
}
