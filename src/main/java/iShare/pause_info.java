/*
 * Pairs a link id with the pause mode chosen for that link, encoded through the JCE library as tag
 * 0 for link_id and tag 1 for link_state. writeTo writes both tags unconditionally, and readFrom
 * requires both, so the stream rejects input that lacks either field. Instances are the list
 * elements of pause_record_pkg_req, which decodes them through its one-element prototype list.
 */
package iShare;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class pause_info  extends JceStruct implements Cloneable{

	/** 链路id */
	public String link_id = "";

	/** 链路当前选取的暂停模式 */
	public int link_state = 0;

	public pause_info() {

	}

	public pause_info(String link_id, int link_state) {
		this.link_id = link_id;
		this.link_state = link_state;
	}

	public String getLink_id() {
		return link_id;
	}

	public void setLink_id(String link_id) {
		this.link_id = link_id;
	}

	public int getLink_state() {
		return link_state;
	}

	public void setLink_state(int link_state) {
		this.link_state = link_state;
	}

	@Override
	public boolean equals(Object other) {
		if (other == null) {
			return false;
		}
		pause_info pause_info = (pause_info) other;
		return JceUtil.equals(this.link_id, pause_info.link_id)
				&& JceUtil.equals(this.link_state, pause_info.link_state);
	}

	@Override
	public int hashCode() {
		try {
			throw new Exception("Need define key first!");
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return 0;
	}

	@Override
	public Object clone() {
		Object o = null;
		try {
			o = super.clone();
		} catch (CloneNotSupportedException ex) {
		}
		return o;
	}

	public void writeTo(JceOutputStream _os) {
		_os.write(link_id, 0);
		_os.write(link_state, 1);
	}

	public void readFrom(JceInputStream _is) {

		link_id = _is.readString(0, true);

		link_state = _is.read(link_state, 1, true);

	}

	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);

		_ds.display(link_id, "link_id");
		_ds.display(link_state, "link_state");

	}

	/**
	 * Writes the values without their names; only the last field passes false.
	 */
	public void displaySimple(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);

		_ds.displaySimple(link_id, true);
		_ds.displaySimple(link_state, false);

	}

	public String className() {
		return "iShare.pause_info";
	}

	public String fullClassName() {
		return "iShare.pause_info";
	}

}
