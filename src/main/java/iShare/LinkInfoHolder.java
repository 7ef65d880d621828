/*
 * Boxes one LinkInfo reference in a public, reassignable value field.
 */
package iShare;

public final class LinkInfoHolder {
	public LinkInfo value;

	public LinkInfoHolder() {
	}

	public LinkInfoHolder(LinkInfo link_info) {
		this.value = link_info;
	}
}
