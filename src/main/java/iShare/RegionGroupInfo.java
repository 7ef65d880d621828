/*
 * Holds one record of two ids, a device string, two long sizes and an int counter, and moves it
 * through JCE tag-based serialization. writeTo emits the six fields under tags 0 to 5, and
 * readFrom reads them back under the same tags, so the two methods form one wire contract that
 * must change together. display and displaySimple render the same fields as debug text, and equals
 * compares all of them.
 */
package iShare;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class RegionGroupInfo extends JceStruct implements Cloneable {

	public long order_id = 0L;

	public String app_group_id = "";

	public String device_id = "";

	public long size = 0L;

	public long uploadSize = 0L;

	public int uploaded = 0;

	public RegionGroupInfo() {
	}

	/**
	 * Stores each argument as given, so passing null for a string replaces its "" default with
	 * null.
	 */
	public RegionGroupInfo(long order_id, String app_group_id, String device_id, long size, long uploadSize, int uploaded) {
		this.order_id = order_id;
		this.app_group_id = app_group_id;
		this.device_id = device_id;
		this.size = size;
		this.uploadSize = uploadSize;
		this.uploaded = uploaded;
	}

	public long getOrder_id() {
		return this.order_id;
	}

	public void setOrder_id(long order_id) {
		this.order_id = order_id;
	}

	public String getApp_group_id() {
		return this.app_group_id;
	}

	public void setApp_group_id(String app_group_id) {
		this.app_group_id = app_group_id;
	}

	public String getDevice_id() {
		return this.device_id;
	}

	public void setDevice_id(String device_id) {
		this.device_id = device_id;
	}

	public long getSize() {
		return this.size;
	}

	public void setSize(long size) {
		this.size = size;
	}

	public long getUploadSize() {
		return this.uploadSize;
	}

	public void setUploadSize(long uploadSize) {
		this.uploadSize = uploadSize;
	}

	public int getUploaded() {
		return this.uploaded;
	}

	public void setUploaded(int uploaded) {
		this.uploaded = uploaded;
	}

	/**
	 * Equal only when all six fields match pairwise through JceUtil.equals; a null argument gives
	 * false.
	 */
	public boolean equals(Object o) {
		if (o == null) {
			return false;
		}

		RegionGroupInfo t = (RegionGroupInfo) o;

		return (JceUtil.equals(this.order_id, t.order_id)) && (JceUtil.equals(this.app_group_id, t.app_group_id))
				&& (JceUtil.equals(this.device_id, t.device_id)) && (JceUtil.equals(this.size, t.size))
				&& (JceUtil.equals(this.uploadSize, t.uploadSize)) && (JceUtil.equals(this.uploaded, t.uploaded));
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

	/**
	 * Writes the fields in ascending tag order, order_id as tag 0 through uploaded as tag 5, which
	 * is the order and numbering readFrom expects.
	 */
	public void writeTo(JceOutputStream _os) {
		_os.write(this.order_id, 0);
		_os.write(this.app_group_id, 1);
		_os.write(this.device_id, 2);
		_os.write(this.size, 3);
		_os.write(this.uploadSize, 4);
		_os.write(this.uploaded, 5);
	}

	/**
	 * Every field is read with the required flag set to true; the primitive fields pass their
	 * current value as the read's default argument.
	 */
	public void readFrom(JceInputStream _is) {
		this.order_id = _is.read(this.order_id, 0, true);
		this.app_group_id = _is.readString(1, true);
		this.device_id = _is.readString(2, true);
		this.size = _is.read(this.size, 3, true);
		this.uploadSize = _is.read(this.uploadSize, 4, true);
		this.uploaded = _is.read(this.uploaded, 5, true);
	}

	/**
	 * Writes each field with its name at the given indent level.
	 */
	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(this.order_id, "order_id");
		_ds.display(this.app_group_id, "app_group_id");
		_ds.display(this.device_id, "device_id");
		_ds.display(this.size, "size");
		_ds.display(this.uploadSize, "uploadSize");
		_ds.display(this.uploaded, "uploaded");
	}

	/**
	 * Writes values only, without names; the tail flag is true for every field except uploaded,
	 * the last one.
	 */
	public void displaySimple(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.displaySimple(this.order_id, true);
		_ds.displaySimple(this.app_group_id, true);
		_ds.displaySimple(this.device_id, true);
		_ds.displaySimple(this.size, true);
		_ds.displaySimple(this.uploadSize, true);
		_ds.displaySimple(this.uploaded, false);
	}

	/**
	 * Both names return the same package-qualified literal, so moving or renaming the class needs
	 * both updated.
	 */
	public String className() {
		return "iShare.RegionGroupInfo";
	}

	public String fullClassName() {
		return "iShare.RegionGroupInfo";
	}
}
