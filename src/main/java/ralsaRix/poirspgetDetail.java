/*
 * A JCE response struct that pairs a rspInfo under tag 0 with a poirsqTaskByLocation under tag 1,
 * and both fields start out null. readFrom needs the static prototype instances, created once when
 * the class loads, to tell the stream which struct type to build for each tag. Both tags are
 * required on read. equals compares the two nested structs through JceUtil, so its result depends
 * on their own equals.
 */
package ralsaRix;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class poirspgetDetail extends JceStruct implements Cloneable {

	/**
	 * 返回信息
	 */
	public rspInfo rspMsg = null;

	/**
	 * 包括补录控件配置(补录字段)
	 */
	public poirsqTaskByLocation item = null;

	public poirspgetDetail() {
	}

	/**
	 * Stores both references as given, without copying them.
	 */
	public poirspgetDetail(rspInfo rspMsg, poirsqTaskByLocation item) {
		this.rspMsg = rspMsg;
		this.item = item;
	}

	/**
	 * 返回信息
	 */
	public rspInfo getRspMsg() {
		return rspMsg;
	}

	/**
	 * 返回信息
	 */
	public void setRspMsg(rspInfo rspMsg) {
		this.rspMsg = rspMsg;
	}

	/**
	 * 包括补录控件配置(补录字段)
	 */
	public poirsqTaskByLocation getItem() {
		return item;
	}

	/**
	 * 包括补录控件配置(补录字段)
	 */
	public void setItem(poirsqTaskByLocation item) {
		this.item = item;
	}

	@Override
	public boolean equals(Object o) {
		if (o == null) {
			return false;
		}
		poirspgetDetail t = (poirspgetDetail) o;
		return (JceUtil.equals(this.rspMsg, t.rspMsg) && JceUtil.equals(
				this.item, t.item));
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
			// The copy shares the same rspMsg and item objects with the original, so changing a
			// nested struct through one instance is visible through the other.
			o = super.clone();
		} catch (CloneNotSupportedException ex) {
		}
		return o;
	}

	@Override
	public void writeTo(JceOutputStream _os) {
		// Tags 0 and 1 must match the tags in readFrom.
		_os.write(rspMsg, 0);
		_os.write(item, 1);
	}

	/**
	 * These static prototypes are shared by all instances and are used only as type templates for
	 * readFrom, never as returned data.
	 */
	static rspInfo cache_rspMsg;
	static poirsqTaskByLocation cache_item;

	static {
		cache_rspMsg = new rspInfo();
		cache_item = new poirsqTaskByLocation();
	}

	@Override
	public void readFrom(JceInputStream _is) {
		// The result of each read is cast to the prototype's type, so the cache passed for a tag
		// must be of the same class as the field it fills.
		this.rspMsg = (rspInfo) _is.read(cache_rspMsg, 0, true);
		this.item = (poirsqTaskByLocation) _is.read(cache_item, 1, true);
	}

	@Override
	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(rspMsg, "rspMsg");
		_ds.display(item, "item");
	}

	@Override
	public void displaySimple(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.displaySimple(rspMsg, true);
		_ds.displaySimple(item, false);
	}

	public String className() {
		return "ralsaRix.poirspgetDetail";
	}

	public String fullClassName() {
		return "ralsaRix.poirspgetDetail";
	}
}
