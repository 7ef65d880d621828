/*
 * Holds a request carrying a reqUser plus a task id, a task number, an order id and a cos_url
 * string, converted as JCE tags 0 to 4 in that order. Every tag is required when reading. The
 * nested user is decoded through the static cache_user prototype, and the other fields through
 * long and string reads. equals requires all five fields to match. display and displaySimple print
 * the fields in tag order.
 */
package iShare;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class taskUploadCloud_Req extends JceStruct implements Cloneable {

	public reqUser user = null;
	public long taskid = 0L;
	public String taskno = "";
	public long orderid = 0L;
	public String cos_url = "";

	public taskUploadCloud_Req() {

	}

	public taskUploadCloud_Req(reqUser user, long taskid, String taskno,
			long orderid, String cos_url) {
		this.user = user;
		this.taskid = taskid;
		this.taskno = taskno;
		this.orderid = orderid;
		this.cos_url = cos_url;
	}

	public reqUser getUser() {
		return user;
	}

	public void setUser(reqUser user) {
		this.user = user;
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

	public long getOrderid() {
		return orderid;
	}

	public void setOrderid(long orderid) {
		this.orderid = orderid;
	}

	public String getCos_url() {
		return cos_url;
	}

	public void setCos_url(String cos_url) {
		this.cos_url = cos_url;
	}

	@Override
	public boolean equals(Object o) {
		if (o == null) {
			return false;
		}
		taskUploadCloud_Req t = (taskUploadCloud_Req) o;
		return (JceUtil.equals(this.user, t.user)
				&& JceUtil.equals(this.taskid, t.taskid)
				&& JceUtil.equals(this.taskno, t.taskno)
				&& JceUtil.equals(this.orderid, t.orderid) && JceUtil.equals(
					this.cos_url, t.cos_url));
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
			// The clone is shallow: the reqUser object is shared, while the longs and immutable
			// strings need no deeper copy.
			o = super.clone();
		} catch (CloneNotSupportedException ex) {
		}
		return o;
	}

	@Override
	public void writeTo(JceOutputStream _os) {
		// The tag numbers follow the field order; readFrom must read each tag with the same type.
		_os.write(user, 0);
		_os.write(taskid, 1);
		_os.write(taskno, 2);
		_os.write(orderid, 3);
		_os.write(cos_url, 4);
	}

	/**
	 * The prototype names the struct type for tag 0. It is shared by every readFrom call on this
	 * class.
	 */
	static reqUser cache_user = new reqUser();

	@Override
	public void readFrom(JceInputStream _is) {
		user = (reqUser) _is.read(cache_user, 0, true);
		// taskid's current value only supplies the long type here, since tag 1 is required.
		taskid = _is.read(taskid, 1, true);
		taskno = _is.readString(2, true);
		orderid = _is.read(orderid, 3, true);
		cos_url = _is.readString(4, true);
	}

	@Override
	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(user, "user");
		_ds.display(taskid, "taskid");
		_ds.display(taskno, "taskno");
		_ds.display(orderid, "orderid");
		_ds.display(cos_url, "cos_url");
	}

	@Override
	public void displaySimple(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.displaySimple(user, true);
		_ds.displaySimple(taskid, true);
		_ds.displaySimple(taskno, true);
		_ds.displaySimple(orderid, true);
		// cos_url is the last field, so it passes false and ends the line without a separator.
		_ds.displaySimple(cos_url, false);
	}

	public String className() {
		return "iShare.taskUploadCloud_Req";
	}

	public String fullClassName() {
		return "iShare.taskUploadCloud_Req";
	}

}
