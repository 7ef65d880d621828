/*
 * Holds a record of two strings and two ints and moves it through the JCE tagged binary format:
 * writeTo emits rawid, batchid, citycode and name under tags 0 to 3, and readFrom reads them back
 * from the same tags in the same order. display and displaySimple render the same four fields as
 * text, and equals compares them one by one. The tag numbers are the contract between writer and
 * reader, so writeTo and readFrom must change together.
 */
package iShare;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class poiBaseInfo extends JceStruct implements Cloneable {

	/**
	 * Defaults to the empty string, so a default-built instance has a non-null rawid to write
	 * under tag 0.
	 */
	public String rawid = "";

	public int batchid = 0;

	public int citycode = 0;

	public String name = "";

	public poiBaseInfo() {
	}

	public poiBaseInfo(String rawid, int batchid, int citycode, String name) {
		this.rawid = rawid;
		this.batchid = batchid;
		this.citycode = citycode;
		this.name = name;
	}

	public java.lang.String getRawid() {
		return rawid;
	}

	public void setRawid(java.lang.String rawid) {
		this.rawid = rawid;
	}

	public int getBatchid() {
		return batchid;
	}

	public void setBatchid(int batchid) {
		this.batchid = batchid;
	}

	public int getCitycode() {
		return citycode;
	}

	public void setCitycode(int citycode) {
		this.citycode = citycode;
	}

	public java.lang.String getName() {
		return name;
	}

	public void setName(java.lang.String name) {
		this.name = name;
	}

	@Override
	public boolean equals(Object o) {
		// A null argument gives false; otherwise all four fields must match for true.
		if (o == null) {
			return false;
		}
		poiBaseInfo t = (poiBaseInfo) o;
		return (JceUtil.equals(this.rawid, t.rawid)
				&& JceUtil.equals(this.batchid, t.batchid)
				&& JceUtil.equals(this.citycode, t.citycode) && JceUtil.equals(
				this.name, t.name));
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

	@Override
	public void writeTo(JceOutputStream _os) {
		_os.write(rawid, 0);
		_os.write(batchid, 1);
		_os.write(citycode, 2);
		_os.write(name, 3);
	}

	@Override
	public void readFrom(JceInputStream _is) {
		// Passing true marks each tag as required, so a stream lacking any of tags 0 to 3 fails to
		// decode instead of keeping the field's default.
		rawid = _is.readString(0, true);
		// The current batchid is passed only to pick the int overload of read; the returned value
		// replaces it.
		batchid = _is.read(batchid, 1, true);
		citycode = _is.read(citycode, 2, true);
		name = _is.readString(3, true);
	}

	@Override
	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(rawid, "rawid");
		_ds.display(batchid, "batchid");
		_ds.display(citycode, "citycode");
		_ds.display(name, "name");
	}

	@Override
	public void displaySimple(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		// The flag is true for every field except name, the last one, which is where the compact
		// output ends.
		_ds.displaySimple(rawid, true);
		_ds.displaySimple(batchid, true);
		_ds.displaySimple(citycode, true);
		_ds.displaySimple(name, false);
	}

	/**
	 * className and fullClassName return the same package-qualified string.
	 */
	public String className() {
		return "iShare.poiBaseInfo";
	}

	public String fullClassName() {
		return "iShare.poiBaseInfo";
	}
}
