/*
 * Holds a brief record of one order entry: two long ids, a task number, a name, mileage, base and
 * extra price, deadline text, an int state, distance and a photo count. These are converted to JCE
 * tags 0 to 10 in declaration order. writeTo, readFrom and both display methods walk the fields in
 * that same order. Strings start empty and numbers start at zero. taskGetSpecial_Rsp uses a
 * default instance of this type as its list-element prototype.
 */
package iShare;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class taskGetSpecial_OrderBriefInfo extends JceStruct implements
		Cloneable {

	public long orderid = 0L;
	public long taskid = 0L;
	public String taskno = "";
	public String name = "";
	public double mile = 0.0D;
	/**
	 * 基础价格
	 */
	public double price = 0.0D;
	public double extra_price = 0.0D;
	/**
	 * The deadline travels as a plain string under tag 7, so no date parsing or checking happens
	 * here.
	 */
	public String deadline_time = "";
	public int state = 0;
	public double distance = 0.0D;
	/**
	 * 可以拍照张数
	 */
	public int photo_limit = 0;

	public taskGetSpecial_OrderBriefInfo() {

	}

	public taskGetSpecial_OrderBriefInfo(long orderid, long taskid,
			String taskno, String name, double mile, double price,
			double extra_price, String deadline_time, int state,
			double distance, int photo_limit) {
		this.orderid = orderid;
		this.taskid = taskid;
		this.taskno = taskno;
		this.name = name;
		this.mile = mile;
		this.price = price;
		this.extra_price = extra_price;
		this.deadline_time = deadline_time;
		this.state = state;
		this.distance = distance;
		this.photo_limit = photo_limit;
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

	public double getMile() {
		return mile;
	}

	public void setMile(double mile) {
		this.mile = mile;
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

	public String getDeadline_time() {
		return deadline_time;
	}

	public void setDeadline_time(String deadline_time) {
		this.deadline_time = deadline_time;
	}

	public int getState() {
		return state;
	}

	public void setState(int state) {
		this.state = state;
	}

	public double getDistance() {
		return distance;
	}

	public void setDistance(double distance) {
		this.distance = distance;
	}

	public int getPhoto_limit() {
		return photo_limit;
	}

	public void setPhoto_limit(int photo_limit) {
		this.photo_limit = photo_limit;
	}

	@Override
	public boolean equals(Object o) {
		if (o == null) {
			return false;
		}
		taskGetSpecial_OrderBriefInfo t = (taskGetSpecial_OrderBriefInfo) o;
		// All eleven fields must match for two entries to be equal. Each pair of fields is
		// compared through JceUtil.equals.
		return (JceUtil.equals(this.orderid, t.orderid)
				&& JceUtil.equals(this.taskid, t.taskid)
				&& JceUtil.equals(this.taskno, t.taskno)
				&& JceUtil.equals(this.name, t.name)
				&& JceUtil.equals(this.mile, t.mile)
				&& JceUtil.equals(this.price, t.price)
				&& JceUtil.equals(this.extra_price, t.extra_price)
				&& JceUtil.equals(this.deadline_time, t.deadline_time)
				&& JceUtil.equals(this.state, t.state)
				&& JceUtil.equals(this.distance, t.distance) && JceUtil.equals(
					this.photo_limit, t.photo_limit));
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
			// Object.clone copies every field. Each field is either a primitive or an immutable
			// String, so the copy behaves independently of the original.
			o = super.clone();
		} catch (CloneNotSupportedException ex) {
		}
		return o;
	}

	@Override
	public void writeTo(JceOutputStream _os) {
		// Tags 0 to 10 follow the field order. readFrom must use the same tag and type for each
		// field, or a peer will decode values into the wrong fields.
		_os.write(orderid, 0);
		_os.write(taskid, 1);
		_os.write(taskno, 2);
		_os.write(name, 3);
		_os.write(mile, 4);
		_os.write(price, 5);
		_os.write(extra_price, 6);
		_os.write(deadline_time, 7);
		_os.write(state, 8);
		_os.write(distance, 9);
		_os.write(photo_limit, 10);
	}

	@Override
	public void readFrom(JceInputStream _is) {
		// For the numeric reads, the first argument gives the expected type and the value kept
		// when an optional tag is absent. Tags 0 to 9 are required, so a missing one makes the
		// read fail.
		orderid = _is.read(orderid, 0, true);
		taskid = _is.read(taskid, 1, true);
		taskno = _is.readString(2, true);
		name = _is.readString(3, true);
		mile = _is.read(mile, 4, true);
		price = _is.read(price, 5, true);
		extra_price = _is.read(extra_price, 6, true);
		deadline_time = _is.readString(7, true);
		state = _is.read(state, 8, true);
		distance = _is.read(distance, 9, true);
		// photo_limit alone is optional. When tag 10 is absent, the field keeps its current value,
		// which is 0 on a fresh instance, so data without a photo count still decodes.
		photo_limit = _is.read(photo_limit, 10, false);
	}

	@Override
	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(orderid, "orderid");
		_ds.display(taskid, "taskid");
		_ds.display(taskno, "taskno");
		_ds.display(name, "name");
		_ds.display(mile, "mile");
		_ds.display(price, "price");
		_ds.display(extra_price, "extra_price");
		_ds.display(deadline_time, "deadline_time");
		_ds.display(state, "state");
		_ds.display(distance, "distance");
		_ds.display(photo_limit, "photo_limit");
	}

	@Override
	public void displaySimple(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		// Every value but the last is followed by a separator (flag true). photo_limit passes
		// false, so the line ends without a trailing separator.
		_ds.displaySimple(orderid, true);
		_ds.displaySimple(taskid, true);
		_ds.displaySimple(taskno, true);
		_ds.displaySimple(name, true);
		_ds.displaySimple(mile, true);
		_ds.displaySimple(price, true);
		_ds.displaySimple(extra_price, true);
		_ds.displaySimple(deadline_time, true);
		_ds.displaySimple(state, true);
		_ds.displaySimple(distance, true);
		_ds.displaySimple(photo_limit, false);
	}

	/**
	 * className and fullClassName both return the same package-qualified name.
	 */
	public String className() {
		return "iShare.taskGetSpecial_OrderBriefInfo";
	}

	public String fullClassName() {
		return "iShare.taskGetSpecial_OrderBriefInfo";
	}

}
