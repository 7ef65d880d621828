/*
 * Boxes one LinkInfoList reference in a public, reassignable value field.
 */
package iShare;

public final class LinkInfoListHolder {
	public LinkInfoList value;

	public LinkInfoListHolder() {
	}

	public LinkInfoListHolder(LinkInfoList link_info) {
		this.value = link_info;
	}
}
