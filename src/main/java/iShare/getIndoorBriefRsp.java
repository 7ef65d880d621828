/*
 * Carries a brief indoor response made of a rspInfo, a count and two ints named lock and accept,
 * and moves it to and from JCE form. writeTo emits the fields under tags 0 to 3, and readFrom
 * reads them back by the same tags, so the two methods must keep the same numbering. display and
 * displaySimple print the fields in that same order.
 */
package iShare;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class getIndoorBriefRsp extends JceStruct implements
		Cloneable {

	public rspInfo rspMsg = null;
	public int poi_count = 0;
	public int lock = 0;
	public int accept = 0;

	public getIndoorBriefRsp() {
	}

	public getIndoorBriefRsp(rspInfo rspMsg, int poi_count, int lock,
			int accept) {
		this.rspMsg = rspMsg;
		this.poi_count = poi_count;
		this.lock = lock;
		this.accept = accept;
	}

	public rspInfo getRspMsg() {
		return rspMsg;
	}

	public void setRspMsg(rspInfo rspMsg) {
		this.rspMsg = rspMsg;
	}

	public int getPoi_count() {
		return poi_count;
	}

	public void setPoi_count(int poi_count) {
		this.poi_count = poi_count;
	}

	public int getLock() {
		return lock;
	}

	public void setLock(int lock) {
		this.lock = lock;
	}

	public int getAccept() {
		return accept;
	}

	public void setAccept(int accept) {
		this.accept = accept;
	}

	/**
	 * Compares the four fields one by one through JceUtil.equals, using it for the nested struct
	 * as well as the ints.
	 */
	public boolean equals(Object obj) {
		if (null == obj)
			return false;
		getIndoorBriefRsp jce = (getIndoorBriefRsp)obj;
		return 
				JceUtil.equals(this.rspMsg, jce.rspMsg)
				&& JceUtil.equals(this.poi_count, jce.poi_count)
				&& JceUtil.equals(this.lock, jce.lock)
				&& JceUtil.equals(this.accept, jce.accept);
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
		// rspMsg goes out as a nested struct under tag 0. readFrom treats tags 0 and 1 as required
		// and tags 2 and 3 as optional.
		_os.write((JceStruct)this.rspMsg, 0);
		_os.write(this.poi_count, 1);
		_os.write(this.lock, 2);
		_os.write(this.accept, 3);
	}

	/**
	 * A static instance shared by every object of this class, passed to the reader as the expected
	 * type for tag 0.
	 */
	static rspInfo cache_rspMsg = new rspInfo();
	
	public void readFrom(JceInputStream _is) {
		this.rspMsg = (rspInfo)_is.read(cache_rspMsg, 0, true);
		this.poi_count = _is.read(this.poi_count, 1, true);
		// The current field value is passed as the default for an optional tag. On a fresh object,
		// a stream without tag 2 therefore leaves lock at 0, and one without tag 3 leaves accept
		// at 0.
		this.lock = _is.read(this.lock, 2, false);
		this.accept = _is.read(this.accept, 3, false);
	}

	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display((JceStruct)this.rspMsg, "rspMsg");
		_ds.display(this.poi_count, "poi_count");
		_ds.display(this.lock, "lock");
		_ds.display(this.accept, "accept");
	}

	public void displaySimple(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.displaySimple((JceStruct)this.rspMsg, true);
		_ds.displaySimple(this.poi_count, true);
		_ds.displaySimple(this.lock, true);
		// Only the last displaySimple call passes false, so a field appended after accept would
		// need that false moved to its own call.
		_ds.displaySimple(this.accept, false);
	}

	public String className() {
		return "iShare.getIndoorBriefRsp";
	}

	public String fullClassName() {
		return "iShare.getIndoorBriefRsp";
	}

}
