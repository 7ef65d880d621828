/*
 * Holds six fields of a record and encodes them as JCE tags 0 to 5. rawid, batchid, citycode and
 * name are required when decoding, while pic_dir and task_type are optional. pic_dir is skipped by
 * writeTo when null. task_type is an int that writeTo always emits, so only data from other
 * writers can lack tag 5.
 */
package ralsaRix;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class poiBaseInfo extends JceStruct implements Cloneable {
	public String rawid = "";

	public int batchid = 0;

	public int citycode = 0;

	public String name = "";

	public String pic_dir = "";

	public int task_type = 0;

	public poiBaseInfo() {
	}

	/**
	 * Parameters follow tag order 0 to 5; batchid and citycode are adjacent ints, so swapping them
	 * still compiles.
	 */
	public poiBaseInfo(String rawid, int batchid, int citycode, String name,
			String pic_dir, int task_type) {
		this.rawid = rawid;
		this.batchid = batchid;
		this.citycode = citycode;
		this.name = name;
		this.pic_dir = pic_dir;
		this.task_type = task_type;
	}

	public String getRawid() {
		return this.rawid;
	}

	public void setRawid(String rawid) {
		this.rawid = rawid;
	}

	public int getBatchid() {
		return this.batchid;
	}

	public void setBatchid(int batchid) {
		this.batchid = batchid;
	}

	public int getCitycode() {
		return this.citycode;
	}

	public void setCitycode(int citycode) {
		this.citycode = citycode;
	}

	public String getName() {
		return this.name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPic_dir() {
		return this.pic_dir;
	}

	public void setPic_dir(String pic_dir) {
		this.pic_dir = pic_dir;
	}

	public int getTask_type() {
		return this.task_type;
	}

	public void setTask_type(int task_type) {
		this.task_type = task_type;
	}

	public boolean equals(Object o) {
		if (o == null) {
			return false;
		}
		poiBaseInfo other = (poiBaseInfo) o;
		return (JceUtil.equals(this.rawid, other.rawid))
				&& (JceUtil.equals(this.batchid, other.batchid))
				&& (JceUtil.equals(this.citycode, other.citycode))
				&& (JceUtil.equals(this.name, other.name))
				&& (JceUtil.equals(this.pic_dir, other.pic_dir))
				&& (JceUtil.equals(this.task_type, other.task_type));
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
		_os.write(this.rawid, 0);
		_os.write(this.batchid, 1);
		_os.write(this.citycode, 2);
		_os.write(this.name, 3);
		// A null pic_dir drops tag 4 from the output, which readFrom accepts because tag 4 is
		// optional.
		if (this.pic_dir != null) {
			_os.write(this.pic_dir, 4);
		}
		_os.write(this.task_type, 5);
	}

	/**
	 * Reads the tags in the same ascending order that writeTo emits them.
	 */
	public void readFrom(JceInputStream _is) {
		this.rawid = _is.readString(0, true);
		this.batchid = _is.read(this.batchid, 1, true);
		this.citycode = _is.read(this.citycode, 2, true);
		this.name = _is.readString(3, true);
		this.pic_dir = _is.readString(4, false);
		// If tag 5 is absent, the current task_type is kept as the default: a fresh instance
		// decodes to 0, and one previously set to 3 stays 3.
		this.task_type = _is.read(this.task_type, 5, false);
	}

	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(this.rawid, "rawid");
		_ds.display(this.batchid, "batchid");
		_ds.display(this.citycode, "citycode");
		_ds.display(this.name, "name");
		_ds.display(this.pic_dir, "pic_dir");
		_ds.display(this.task_type, "task_type");
	}

	/**
	 * Writes field values only, without names; the boolean is false only for task_type, the last
	 * field.
	 */
	public void displaySimple(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.displaySimple(this.rawid, true);
		_ds.displaySimple(this.batchid, true);
		_ds.displaySimple(this.citycode, true);
		_ds.displaySimple(this.name, true);
		_ds.displaySimple(this.pic_dir, true);
		_ds.displaySimple(this.task_type, false);
	}

	public String className() {
		return "ralsaRix.poiBaseInfo";
	}

	public String fullClassName() {
		return "ralsaRix.poiBaseInfo";
	}
}
