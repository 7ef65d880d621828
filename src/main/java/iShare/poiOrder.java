/*
 * Holds one order record of ten fields (a long id, two text fields, a double amount, two int
 * fields and four time values kept as strings) and carries it through the JCE tagged format.
 * writeTo emits the fields under tags 0 to 9 in declaration order, and readFrom reads each back
 * from the same tag, so the field-to-tag pairing is the shared contract between them. equals
 * compares all ten fields, and display and displaySimple render them as labelled or compact text
 * in that same order.
 */
package iShare;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class poiOrder extends JceStruct implements Cloneable {

	public long orderid = 0L;

	public String user_openid = "";

	public String poi_name = "";


	/**
	 * amount travels as a double under tag 3, so a value such as 0.1 keeps binary floating-point
	 * rounding on both ends.
	 */
	public double amount = 0;
	
	public int order_status = 0;

	/**
	 * Time values are plain strings with an empty-string default; nothing here checks their
	 * format.
	 */
	public String create_time = "";

	public String upload_time = "";

	public String check_time = "";
	
	public String valid_time = "";
	
	/**
	 * isvalid is an int rather than a boolean and is sent as an int under tag 9.
	 */
	public int isvalid = 0;

	public poiOrder() {
	}

	/**
	 * Arguments come in tag order 0 to 9, the same order writeTo uses.
	 */
	public poiOrder(long orderid,String user_openid,String poi_name,double amount,int order_status,String create_time,String upload_time,String check_time,String valid_time,int isvalid) {
		this.orderid = orderid;
		this.user_openid = user_openid;
		this.poi_name = poi_name;
		this.amount = amount;
		this.order_status = order_status;
		this.create_time = create_time;
		this.upload_time = upload_time;
		this.check_time = check_time;
		this.valid_time = valid_time;
		this.isvalid = isvalid;
	}

	public long getOrderid() {
		return orderid;
	}

	public void setOrderid(long orderid) {
		this.orderid = orderid;
	}

	public String getUser_openid() {
		return user_openid;
	}

	public void setUser_openid(String user_openid) {
		this.user_openid = user_openid;
	}

	public String getPoi_name() {
		return poi_name;
	}

	public void setPoi_name(String poi_name) {
		this.poi_name = poi_name;
	}

	public double getAmount() {
		return amount;
	}

	public void setAmount(double amount) {
		this.amount = amount;
	}

	public int getOrder_status() {
		return order_status;
	}

	public void setOrder_status(int order_status) {
		this.order_status = order_status;
	}

	public String getCreate_time() {
		return create_time;
	}

	public void setCreate_time(String create_time) {
		this.create_time = create_time;
	}

	public String getUpload_time() {
		return upload_time;
	}

	public void setUpload_time(String upload_time) {
		this.upload_time = upload_time;
	}

	public String getCheck_time() {
		return check_time;
	}

	public void setCheck_time(String check_time) {
		this.check_time = check_time;
	}
	
	public String getValid_time() {
		return valid_time;
	}

	public void setValid_time(String valid_time) {
		this.valid_time = valid_time;
	}

	public int getIsvalid() {
		return isvalid;
	}

	public void setIsvalid(int isvalid) {
		this.isvalid = isvalid;
	}

	@Override
	public boolean equals(Object o) {
		// Null gives false; otherwise the result is true only when all ten fields match, the
		// double amount included through JceUtil.equals.
		if (o == null) {
			return false;
		}
		poiOrder t = (poiOrder) o;
		return (JceUtil.equals(this.orderid, t.orderid)
				&& JceUtil.equals(this.user_openid, t.user_openid)
				&& JceUtil.equals(this.poi_name, t.poi_name)
				&& JceUtil.equals(this.amount, t.amount)
				&& JceUtil.equals(this.order_status, t.order_status)
				&& JceUtil.equals(this.create_time, t.create_time)
				&& JceUtil.equals(this.upload_time, t.upload_time)
				&& JceUtil.equals(this.check_time, t.check_time)
				&& JceUtil.equals(this.valid_time, t.valid_time)
				&& JceUtil.equals(this.isvalid, t.isvalid));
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
		// Each field has a fixed tag, orderid 0 through isvalid 9; a new field needs an unused
		// tag, such as 10, in both this method and readFrom.
		_os.write(orderid, 0);
		_os.write(user_openid, 1);
		_os.write(poi_name, 2);
		_os.write(amount, 3);
		_os.write(order_status, 4);
		_os.write(create_time, 5);
		_os.write(upload_time, 6);
		_os.write(check_time, 7);
		_os.write(valid_time, 8);
		_os.write(isvalid, 9);
	}

	@Override
	public void readFrom(JceInputStream _is) {
		// Every read passes true, so a stream missing any of tags 0 to 9 fails rather than leaving
		// that field at its default.
		orderid = _is.read(orderid, 0, true);
		user_openid = _is.readString(1, true);
		poi_name = _is.readString(2, true);
		// Passing the current amount selects the double overload, so tag 3 must hold a value the
		// decoder can read as a double.
		amount = _is.read(amount, 3, true);
		order_status = _is.read(order_status, 4, true);
		create_time = _is.readString(5, true);
		upload_time = _is.readString(6, true);
		check_time = _is.readString(7, true);
		valid_time = _is.readString(8, true);
		isvalid = _is.read(isvalid, 9, true);
	}

	@Override
	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(orderid, "orderid");
		_ds.display(user_openid, "user_openid");
		_ds.display(poi_name, "poi_name");
		_ds.display(amount, "amount");
		_ds.display(order_status, "order_status");
		_ds.display(create_time, "create_time");
		_ds.display(upload_time, "upload_time");
		_ds.display(check_time, "check_time");
		_ds.display(valid_time, "valid_time");
		_ds.display(isvalid, "isvalid");
	}

	@Override
	public void displaySimple(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		// Only isvalid, the last field, passes false as the flag, marking the end of the compact
		// output.
		_ds.displaySimple(orderid, true);
		_ds.displaySimple(user_openid, true);
		_ds.displaySimple(poi_name, true);
		_ds.displaySimple(amount, true);
		_ds.displaySimple(order_status, true);
		_ds.displaySimple(create_time, true);
		_ds.displaySimple(upload_time, true);
		_ds.displaySimple(check_time, true);
		_ds.displaySimple(valid_time, true);
		_ds.displaySimple(isvalid, false);
	}

	/**
	 * className and fullClassName return the same package-qualified name.
	 */
	public String className() {
		return "iShare.poiOrder";
	}

	public String fullClassName() {
		return "iShare.poiOrder";
	}
}
