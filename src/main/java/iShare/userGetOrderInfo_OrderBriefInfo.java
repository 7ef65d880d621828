/*
 * Carries one brief order record, made of two long ids, three strings and two doubles, as a JCE
 * struct that can be serialized, parsed, compared and printed. writeTo emits each field under its
 * own tag from 0 to 6, and readFrom reads every one of those tags back as required, so both ends
 * of an exchange must agree on the numbering. The getters, setters, serializer and both display
 * methods all work on the same public fields. The only ordering that matters is that readFrom
 * overwrites whatever a constructor or setter put there before.
 */
package iShare;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class userGetOrderInfo_OrderBriefInfo extends JceStruct implements Cloneable {

	/**
	 * These defaults are what a no-argument instance carries until a setter or readFrom replaces
	 * them; strings start empty rather than null.
	 */
	public long orderid = 0L;
	public long taskid = 0L;
	public String taskno = "";
	public String name = "";
	public String upload_time = "";
	public double price = 0.0;
	public double extra_price = 0.0;

	public userGetOrderInfo_OrderBriefInfo() {
	}

	/**
	 * Stores each argument exactly as given, with no checks, so a null string passed here stays
	 * null in the field.
	 */
	public userGetOrderInfo_OrderBriefInfo(long orderid, long taskid,
			String taskno, String name, String upload_time, double price,
			double extra_price) {
		this.orderid = orderid;
		this.taskid = taskid;
		this.taskno = taskno;
		this.name = name;
		this.upload_time = upload_time;
		this.price = price;
		this.extra_price = extra_price;
	}

	public long getOrderid() {
		return orderid;
	}

	public void setOrderid(long orderid) {
		this.orderid = orderid;
	}

	public long getTaskid() {
		return taskid;
	}

	public void setTaskid(long taskid) {
		this.taskid = taskid;
	}

	public String getTaskno() {
		return taskno;
	}

	public void setTaskno(String taskno) {
		this.taskno = taskno;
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

	public double getExtra_price() {
		return extra_price;
	}

	public void setExtra_price(double extra_price) {
		this.extra_price = extra_price;
	}

	/**
	 * Compares all seven fields pair by pair through JceUtil, so two records are equal only when
	 * every id, string and price matches.
	 */
	public boolean equals(Object o) {
		if (o == null) {
			return false;
		}
		userGetOrderInfo_OrderBriefInfo t = (userGetOrderInfo_OrderBriefInfo) o;
		return (JceUtil.equals(this.orderid, t.orderid)
				&& JceUtil.equals(this.taskid, t.taskid)
				&& JceUtil.equals(this.taskno, t.taskno)
				&& JceUtil.equals(this.name, t.name)
				&& JceUtil.equals(this.upload_time, t.upload_time)
				&& JceUtil.equals(this.price, t.price) && JceUtil.equals(
					this.extra_price, t.extra_price));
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
	 * Tag numbers here are each field's identity on the wire and must match readFrom exactly;
	 * renumbering a tag on one side only breaks exchange with peers using the old numbers.
	 */
	public void writeTo(JceOutputStream _os) {
		_os.write(this.orderid, 0);
		_os.write(this.taskid, 1);
		_os.write(this.taskno, 2);
		_os.write(this.name, 3);
		_os.write(this.upload_time, 4);
		_os.write(this.price, 5);
		_os.write(this.extra_price, 6);
	}

	public void readFrom(JceInputStream _is) {
		// Each numeric read passes the current field value as its default, and the result replaces
		// the field; the true flag marks every tag in this struct as required.
		this.orderid = _is.read(this.orderid, 0, true);
		this.taskid = _is.read(this.taskid, 1, true);
		this.taskno = _is.readString(2, true);
		this.name = _is.readString(3, true);
		this.upload_time = _is.readString(4, true);
		this.price = _is.read(this.price, 5, true);
		this.extra_price = _is.read(this.extra_price, 6, true);
	}

	/**
	 * Prints each field with its name at the given nesting level, giving a labelled dump of the
	 * record.
	 */
	public void display(StringBuilder _os, int _level) {
		JceDisplayer ds = new JceDisplayer(_os, _level);
		ds.display(this.orderid, "orderid");
		ds.display(this.taskid, "taskid");
		ds.display(this.taskno, "taskno");
		ds.display(this.name, "name");
		ds.display(this.upload_time, "upload_time");
		ds.display(this.price, "price");
		ds.display(this.extra_price, "extra_price");
	}

	/**
	 * Prints values only; the true flag on every field but the last adds a separator, so the line
	 * ends without a trailing one.
	 */
	public void displaySimple(StringBuilder _os, int _level) {
		JceDisplayer ds = new JceDisplayer(_os, _level);
		ds.displaySimple(this.orderid, true);
		ds.displaySimple(this.taskid, true);
		ds.displaySimple(this.taskno, true);
		ds.displaySimple(this.name, true);
		ds.displaySimple(this.upload_time, true);
		ds.displaySimple(this.price, true);
		ds.displaySimple(this.extra_price, false);
	}

	/**
	 * Both name methods return the same package-qualified string.
	 */
	public String className() {
		return "iShare.userGetOrderInfo_OrderBriefInfo";
	}

	public String fullClassName() {
		return "iShare.userGetOrderInfo_OrderBriefInfo";
	}
}
