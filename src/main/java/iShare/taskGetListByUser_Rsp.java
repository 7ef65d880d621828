/*
 * Holds a response made of a list of brief order entries plus a rspInfo status, and converts it to
 * and from the JCE tagged format. writeTo writes the list under tag 0 and rspMsg under tag 1.
 * readFrom reads both back under the same tags, and both tags are required. The static cache_
 * objects tell the reader which types to build. equals compares both fields through JceUtil, and
 * the two display methods render them for logging.
 */
package iShare;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class taskGetListByUser_Rsp extends JceStruct implements Cloneable {

	public ArrayList<taskGetListByUser_OrderBriefInfo> tasklist = null;
	public rspInfo rspMsg = null;

	public taskGetListByUser_Rsp() {

	}

	public taskGetListByUser_Rsp(
			ArrayList<taskGetListByUser_OrderBriefInfo> tasklist,
			rspInfo rspMsg) {
		this.tasklist = tasklist;
		this.rspMsg = rspMsg;
	}

	public ArrayList<taskGetListByUser_OrderBriefInfo> getTasklist() {
		return tasklist;
	}

	public void setTasklist(
			ArrayList<taskGetListByUser_OrderBriefInfo> tasklist) {
		this.tasklist = tasklist;
	}

	public rspInfo getRspMsg() {
		return rspMsg;
	}

	public void setRspMsg(rspInfo rspMsg) {
		this.rspMsg = rspMsg;
	}

	@Override
	public boolean equals(Object o) {
		if (o == null) {
			return false;
		}
		taskGetListByUser_Rsp t = (taskGetListByUser_Rsp) o;
		return (JceUtil.equals(this.tasklist, t.tasklist) && JceUtil.equals(
				this.rspMsg, t.rspMsg));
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
			// Object.clone copies field references, so the clone shares the same tasklist and
			// rspMsg objects with the original; changing the list through one is seen through the
			// other.
			o = super.clone();
		} catch (CloneNotSupportedException ex) {
		}
		return o;
	}

	@Override
	public void writeTo(JceOutputStream _os) {
		// These tag numbers must match readFrom and the peer's schema. Renumbering a field breaks
		// decoding of data written with the old numbers.
		_os.write(tasklist, 0);
		_os.write(rspMsg, 1);
	}

	/**
	 * This prototype list holds one sample element, which tells the input stream what type to
	 * build for each list entry. An empty list would give it no element to take the type from,
	 * which is why the static block adds one.
	 */
	static ArrayList<taskGetListByUser_OrderBriefInfo> cache_tasklist = new ArrayList<taskGetListByUser_OrderBriefInfo>();
	static {
		cache_tasklist
				.add(new taskGetListByUser_OrderBriefInfo());
	}
	static rspInfo cache_rspMsg = new rspInfo();

	@Override
	public void readFrom(JceInputStream _is) {
		tasklist = (ArrayList<taskGetListByUser_OrderBriefInfo>) _is.read(
				cache_tasklist, 0, true);
		// The cast is unchecked. The reader returns an object built from the prototype's type, and
		// tag 1 must be present.
		rspMsg = (rspInfo) _is.read(cache_rspMsg, 1, true);
	}

	@Override
	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(tasklist, "tasklist");
		_ds.display(rspMsg, "rspMsg");
	}

	@Override
	public void displaySimple(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		// The true flag asks for a separator after tasklist; rspMsg passes false, so nothing
		// follows the last value.
		_ds.displaySimple(tasklist, true);
		_ds.displaySimple(rspMsg, false);
	}

	public String className() {
		return "iShare.taskGetListByUser_Rsp";
	}

	public String fullClassName() {
		return "iShare.taskGetListByUser_Rsp";
	}

}
