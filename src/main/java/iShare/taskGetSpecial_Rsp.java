/*
 * Holds a response made of a list of taskGetSpecial_OrderBriefInfo entries and a rspInfo status,
 * converted under JCE tags 0 and 1. Both tags are required when reading. readFrom relies on the
 * static prototypes cache_tasklist and cache_rspMsg to know which types to decode. display prints
 * the fields with labels, and displaySimple prints them with separators.
 */
package iShare;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class taskGetSpecial_Rsp extends JceStruct implements Cloneable {

	public ArrayList<taskGetSpecial_OrderBriefInfo> tasklist = null;
	public rspInfo rspMsg = null;

	public taskGetSpecial_Rsp() {

	}

	public taskGetSpecial_Rsp(
			ArrayList<taskGetSpecial_OrderBriefInfo> tasklist, rspInfo rspMsg) {
		this.tasklist = tasklist;
		this.rspMsg = rspMsg;
	}

	public ArrayList<taskGetSpecial_OrderBriefInfo> getTasklist() {
		return tasklist;
	}

	public void setTasklist(ArrayList<taskGetSpecial_OrderBriefInfo> tasklist) {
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
		taskGetSpecial_Rsp t = (taskGetSpecial_Rsp) o;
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
			// The clone is shallow: it shares the same list and rspMsg object with the original.
			o = super.clone();
		} catch (CloneNotSupportedException ex) {
		}
		return o;
	}

	@Override
	public void writeTo(JceOutputStream _os) {
		// The list goes first under tag 0 and the status under tag 1; readFrom must use the same
		// numbers.
		_os.write(tasklist, 0);
		_os.write(rspMsg, 1);
	}

	/**
	 * This one-element prototype list exists only to show the reader the element type. Without the
	 * sample element added in the static block, the reader would have no type to build entries
	 * from.
	 */
	static ArrayList<taskGetSpecial_OrderBriefInfo> cache_tasklist = new ArrayList<taskGetSpecial_OrderBriefInfo>();
	static {
		cache_tasklist.add(new taskGetSpecial_OrderBriefInfo());
	}
	static rspInfo cache_rspMsg = new rspInfo();

	@Override
	public void readFrom(JceInputStream _is) {
		tasklist = (ArrayList<taskGetSpecial_OrderBriefInfo>) _is.read(
				cache_tasklist, 0, true);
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
		// A separator follows tasklist but not rspMsg, the last field.
		_ds.displaySimple(tasklist, true);
		_ds.displaySimple(rspMsg, false);
	}

	public String className() {
		return "iShare.taskGetSpecial_Rsp";
	}

	public String fullClassName() {
		return "iShare.taskGetSpecial_Rsp";
	}

}
