/*
 * Wraps a list of LinkInfo records as a one-field JCE struct whose list is encoded at tag 0, and
 * reading requires that tag.
 */
package iShare;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class LinkInfoList extends JceStruct implements Cloneable {
	/**
	 * Starts null, and the no-argument constructor leaves it null until it is set or read.
	 */
	public ArrayList<LinkInfo> link_info = null;

	public LinkInfoList() {
	}

	public LinkInfoList(ArrayList<LinkInfo> link_info) {
		this.link_info = link_info;
	}

	public ArrayList<LinkInfo> getLink_info() {
		return this.link_info;
	}

	public void setLink_info(ArrayList<LinkInfo> link_info) {
		this.link_info = link_info;
	}

	public boolean equals(Object o) {
		if (o == null)
			return false;
		boolean ret = false;
		LinkInfoList t = (LinkInfoList) o;
		// Equal when both lists hold equal LinkInfo records in the same order, as judged by
		// LinkInfo.equals.
		ret = JceUtil.equals(this.link_info, t.link_info);
		return ret;
	}

	public int hashCode() {
		try {
			throw new Exception("Need define key first!");
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return 0;
	}

	public Object clone() {
		Object o = null;
		try {
			o = super.clone();
		} catch (CloneNotSupportedException ex) {
		}
		return o;
	}

	public void writeTo(JceOutputStream _os) {
		_os.write(this.link_info, 0);
	}

	/**
	 * Shared template whose single LinkInfo tells the decoder how to build each element at tag 0;
	 * readFrom is its only user.
	 */
	static ArrayList<LinkInfo> cache_link_info = new ArrayList();

	static {
		LinkInfo info = new LinkInfo();
		cache_link_info.add(info);
	}

	public void readFrom(JceInputStream _is) {
		// Tag 0 is required, so a stream lacking it throws instead of producing a list.
		this.link_info = ((ArrayList<LinkInfo>) _is.read(
				cache_link_info, 0, true));
	}

	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(
				_os, _level);
		_ds.display(this.link_info, "link_info");
	}

	public void displaySimple(StringBuilder _os,
			int _level) {
		JceDisplayer _ds = new JceDisplayer(
				_os, _level);
		// The only field passes false, so no separator follows it.
		_ds.displaySimple(this.link_info, false);
	}

	public String className() {
		return "iShare.LinkInfoList";
	}

	public String fullClassName() {
		return "iShare.LinkInfoList";
	}
}
