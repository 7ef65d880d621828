/*
 * Brief record of one order in a region: order id, region id, name, upload time, price and
 * ownership value, carried as a JCE struct with tags 0 to 5 in field order. writeTo and readFrom
 * use the same tag per field, and readFrom requires all six, so the peer has to send every field.
 * Since it holds no nested structs or lists, it needs no static template objects.
 */
package iShare;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class regionOrderBriefInfo extends JceStruct implements
		Cloneable {

	public long orderid = 0;
	public String region_id = "";
	public String name = "";
	/**
	 * Kept as a string; no date parsing or validation happens in this struct.
	 */
	public String upload_time = "";
	public double price = 0.0D;
	public int ownership = 0;

	public regionOrderBriefInfo() {
	}

	/**
	 * Assigns all six fields as given, so passing null for a string replaces its empty-string
	 * default with null.
	 */
	public regionOrderBriefInfo(long orderid, String region_id, String name,
			String upload_time, double price, int ownership) {
		this.orderid = orderid;
		this.region_id = region_id;
		this.name = name;
		this.upload_time = upload_time;
		this.price = price;
		this.ownership = ownership;
	}

	public long getOrderid() {
		return orderid;
	}

	public void setOrderid(long orderid) {
		this.orderid = orderid;
	}

	public String getRegion_id() {
		return region_id;
	}

	public void setRegion_id(String region_id) {
		this.region_id = region_id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getUpload_time() {
		return upload_time;
	}

	public void setUpload_time(String upload_time) {
		this.upload_time = upload_time;
	}

	public double getPrice() {
		return price;
	}

	public void setPrice(double price) {
		this.price = price;
	}

	public int getOwnership() {
		return ownership;
	}

	public void setOwnership(int ownership) {
		this.ownership = ownership;
	}

	@Override
	public boolean equals(Object o) {
		if (o == null) {
			return false;
		}
		regionOrderBriefInfo t = (regionOrderBriefInfo) o;
		// Every one of the six fields has to match, checked in tag order, and the first mismatch
		// ends the comparison.
		return (JceUtil.equals(this.orderid, t.orderid)
				&& JceUtil.equals(this.region_id, t.region_id)
				&& JceUtil.equals(this.name, t.name)
				&& JceUtil.equals(this.upload_time, t.upload_time)
				&& JceUtil.equals(this.price, t.price) && JceUtil.equals(
					this.ownership, t.ownership));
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
		// price is written as a double under tag 4 and ownership as an int under tag 5. readFrom
		// must decode them with the same types, because it takes the type from the default value
		// it passes in.
		_os.write(this.orderid, 0);
		_os.write(this.region_id, 1);
		_os.write(this.name, 2);
		_os.write(this.upload_time, 3);
		_os.write(this.price, 4);
		_os.write(this.ownership, 5);
	}

	@Override
	public void readFrom(JceInputStream _is) {
		// Each numeric read passes the field's current value so the reader knows which primitive
		// type to decode. Every tag is required, so that value is never a fallback. Strings come
		// through readString.
		this.orderid = _is.read(this.orderid, 0, true);
		this.region_id = _is.readString(1, true);
		this.name = _is.readString(2, true);
		this.upload_time = _is.readString(3, true);
		this.price = _is.read(this.price, 4, true);
		this.ownership = _is.read(this.ownership, 5, true);
	}

	@Override
	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(this.orderid, "orderid");
		_ds.display(this.region_id, "region_id");
		_ds.display(this.name, "name");
		_ds.display(this.upload_time, "upload_time");
		_ds.display(this.price, "price");
		_ds.display(this.ownership, "ownership");
	}

	@Override
	public void displaySimple(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		// Only the last field gets false, so separators appear between the six values but not
		// after the final one.
		_ds.displaySimple(this.orderid, true);
		_ds.displaySimple(this.region_id, true);
		_ds.displaySimple(this.name, true);
		_ds.displaySimple(this.upload_time, true);
		_ds.displaySimple(this.price, true);
		_ds.displaySimple(this.ownership, false);
	}

	/**
	 * className and fullClassName both return the same package-qualified name.
	 */
	public String className() {
		return "iShare.regionOrderBriefInfo";
	}

	public String fullClassName() {
		return "iShare.regionOrderBriefInfo";
	}
}
