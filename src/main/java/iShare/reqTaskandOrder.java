/*
 * Holds one task-and-order request for the JCE wire format: a reqUser, task and order identifiers,
 * an optional Point, and measured values such as length, battery cost, photo size and record time,
 * plus cancel_s. writeTo and readFrom must use the same tag numbers 0 to 9, because the tag, not
 * the field position, pairs a written value with its field on the other side. equals compares
 * every field. display and displaySimple render the fields as text into a StringBuilder in tag
 * order.
 */
package iShare;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class reqTaskandOrder extends JceStruct implements Cloneable {
	/**
	 * Shared prototype passed to readFrom so the reader knows to decode tag 0 as a reqUser; this
	 * one static instance serves every object of this class.
	 */
	static reqUser cache_user = new reqUser();

	public reqUser user = null;

	public long taskid = 0L;

	public String taskno = "";

	public long orderid = 0L;

	/**
	 * Prototype for decoding the optional point at tag 4, shared across all instances in the same
	 * way as cache_user.
	 */
	static Point cache_point = new Point();

	public Point point = null;

	public double tasklength = 0.0D;

	public double batterycost = 0.0D;

	public long photosize = 0L;

	public int recordtime = 0;

	public int cancel_s = 0;

	public reqTaskandOrder() {
	}

	/**
	 * Stores the arguments as given; user and point are kept by reference, so later changes
	 * through the caller's reference show up in this object.
	 */
	public reqTaskandOrder(reqUser user, long taskid, String taskno, long orderid, Point point, double tasklength, double batterycost, long photosize, int recordtime, int cancel_s) {
		this.user = user;
		this.taskid = taskid;
		this.taskno = taskno;
		this.orderid = orderid;
		this.point = point;
		this.tasklength = tasklength;
		this.batterycost = batterycost;
		this.photosize = photosize;
		this.recordtime = recordtime;
		this.cancel_s = cancel_s;
	}

	/**
	 * The older form without cancel_s, still used by route/network/RouteRetrieveData and
	 * common/logic/upload/UploadApi; cancel_s stays 0.
	 */
	public reqTaskandOrder(reqUser user, long taskid, String taskno, long orderid, Point point, double tasklength, double batterycost, long photosize, int recordtime) {
		this(user, taskid, taskno, orderid, point, tasklength, batterycost, photosize, recordtime, 0);
	}

	public reqUser getUser() {
		return this.user;
	}

	public void setUser(reqUser user) {
		this.user = user;
	}

	public long getTaskid() {
		return this.taskid;
	}

	public void setTaskid(long taskid) {
		this.taskid = taskid;
	}

	public String getTaskno() {
		return this.taskno;
	}

	public void setTaskno(String taskno) {
		this.taskno = taskno;
	}

	public long getOrderid() {
		return this.orderid;
	}

	public void setOrderid(long orderid) {
		this.orderid = orderid;
	}

	public Point getPoint() {
		return this.point;
	}

	public void setPoint(Point point) {
		this.point = point;
	}

	public double getTasklength() {
		return this.tasklength;
	}

	public void setTasklength(double tasklength) {
		this.tasklength = tasklength;
	}

	public double getBatterycost() {
		return this.batterycost;
	}

	public void setBatterycost(double batterycost) {
		this.batterycost = batterycost;
	}

	public long getPhotosize() {
		return this.photosize;
	}

	public void setPhotosize(long photosize) {
		this.photosize = photosize;
	}

	public int getRecordtime() {
		return this.recordtime;
	}

	public void setRecordtime(int recordtime) {
		this.recordtime = recordtime;
	}

	public int getCancel_s() {
		return this.cancel_s;
	}

	public void setCancel_s(int cancel_s) {
		this.cancel_s = cancel_s;
	}

	public boolean equals(Object obj) {
		if (obj == null) {
			return false;
		}
		// Any non-null argument is cast directly, so an object of another class throws
		// ClassCastException instead of returning false.
		reqTaskandOrder other = (reqTaskandOrder) obj;
		return (JceUtil.equals(this.user, other.user)) && (JceUtil.equals(this.taskid, other.taskid)) && (JceUtil.equals(this.taskno, other.taskno)) && (JceUtil.equals(this.orderid, other.orderid)) && (JceUtil.equals(this.point, other.point)) && (JceUtil.equals(this.tasklength, other.tasklength)) && (JceUtil.equals(this.batterycost, other.batterycost)) && (JceUtil.equals(this.photosize, other.photosize)) && (JceUtil.equals(this.recordtime, other.recordtime)) && (JceUtil.equals(this.cancel_s, other.cancel_s));
	}

	// No key fields are defined, so hashing is not supported.
	public int hashCode() {
		// An exception is created and caught only to print its stack trace; every instance then
		// hashes to 0, so hash-based collections still work but put all instances in one bucket.
		try {
			throw new Exception("Need define key first!");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return 0;
	}

	public Object clone() {
		Object copy = null;
		try {
			// If the superclass refuses to clone, the exception is swallowed and null is returned,
			// so callers should check the result.
			copy = super.clone();
		} catch (CloneNotSupportedException e) {
		}
		return copy;
	}

	public void writeTo(JceOutputStream out) {
		// Tags 0 to 9 here must match those in readFrom; renumbering or reusing a tag makes a peer
		// built with the old numbers put values into the wrong fields.
		out.write(this.user, 0);
		out.write(this.taskid, 1);
		out.write(this.taskno, 2);
		out.write(this.orderid, 3);
		// Only point is checked for null, matching its optional read at tag 4; a null point leaves
		// tag 4 out of the stream.
		if (this.point != null) {
			out.write(this.point, 4);
		}
		out.write(this.tasklength, 5);
		out.write(this.batterycost, 6);
		out.write(this.photosize, 7);
		out.write(this.recordtime, 8);
		out.write(this.cancel_s, 9);
	}

	public void readFrom(JceInputStream in) {
		// Tags 0 to 3 are read with the required flag set, so a stream lacking any of them is
		// rejected by the reader; tags 4 to 9 are optional, and a missing primitive keeps the
		// value passed in, here the field's current value.
		this.user = ((reqUser) in.read(cache_user, 0, true));
		this.taskid = in.read(this.taskid, 1, true);
		this.taskno = in.readString(2, true);
		this.orderid = in.read(this.orderid, 3, true);
		this.point = ((Point) in.read(cache_point, 4, false));
		this.tasklength = in.read(this.tasklength, 5, false);
		this.batterycost = in.read(this.batterycost, 6, false);
		this.photosize = in.read(this.photosize, 7, false);
		this.recordtime = in.read(this.recordtime, 8, false);
		// Because tag 9 is optional, input from a sender that never writes it leaves cancel_s at
		// its current value, which is 0 on a new object.
		this.cancel_s = in.read(this.cancel_s, 9, false);
	}

	public void display(StringBuilder sb, int level) {
		// Writes each field with its name at the given indent level, in tag order.
		JceDisplayer displayer = new JceDisplayer(sb, level);
		displayer.display(this.user, "user");
		displayer.display(this.taskid, "taskid");
		displayer.display(this.taskno, "taskno");
		displayer.display(this.orderid, "orderid");
		displayer.display(this.point, "point");
		displayer.display(this.tasklength, "tasklength");
		displayer.display(this.batterycost, "batterycost");
		displayer.display(this.photosize, "photosize");
		displayer.display(this.recordtime, "recordtime");
		displayer.display(this.cancel_s, "cancel_s");
	}

	public void displaySimple(StringBuilder sb, int level) {
		// Writes values only, without names; the boolean asks for a separator after the value, so
		// only the last field, cancel_s, passes false.
		JceDisplayer displayer = new JceDisplayer(sb, level);
		displayer.displaySimple(this.user, true);
		displayer.displaySimple(this.taskid, true);
		displayer.displaySimple(this.taskno, true);
		displayer.displaySimple(this.orderid, true);
		displayer.displaySimple(this.point, true);
		displayer.displaySimple(this.tasklength, true);
		displayer.displaySimple(this.batterycost, true);
		displayer.displaySimple(this.photosize, true);
		displayer.displaySimple(this.recordtime, true);
		displayer.displaySimple(this.cancel_s, false);
	}

	/**
	 * Both name methods return the same package-qualified string, which must be kept in step if
	 * the class is moved or renamed.
	 */
	public String className() {
		return "iShare.reqTaskandOrder";
	}

	public String fullClassName() {
		return "iShare.reqTaskandOrder";
	}
}
