/*
 * Carries one task summary as a JCE struct with sixteen numbered fields: ids, name, prices,
 * distance, deadline and several int status codes. writeTo and readFrom give each field the same
 * tag, 0 through 15 in declaration order, so the two methods must change together. display and
 * displaySimple print the same fields in the same order. Fields are public and also reachable
 * through plain getters and setters. The no-argument constructor keeps the declared defaults,
 * while the other constructor sets all sixteen fields at once.
 */
package iShare;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

/**
 * Implements Cloneable so that the super.clone call in clone succeeds and yields a field-by-field
 * copy.
 */
public final class taskGetListByDistance_TaskBriefInfo extends JceStruct implements Cloneable
{
	public long taskid = 0;

	/**
	 * Strings start as empty strings rather than null; readFrom replaces taskno, name and
	 * deadline_time with the decoded values at tags 1, 2 and 6.
	 */
	public String taskno = "";

	public String name = "";

	public double mile = 0;

	public double price = 0;

	public double extra_price = 0;

	public String deadline_time = "";

	public int type = 0;

	public int lock = 0;

	public int accept = 0;

	/**
	 * Defaults to -1 rather than 0, and writeTo sends it unchanged, so an instance whose orderid
	 * was never set encodes -1 at tag 10.
	 */
	public long orderid = -1;

	public int state = 0;

	public double distance = 0;

	/**
	 * The only short field; it goes out at tag 13, the first of the three tags readFrom treats as
	 * optional.
	 */
	public short expired = 0;

	public int link_num = 0;
	
	public int photo_limit = 0;

	public taskGetListByDistance_TaskBriefInfo()
	{
	}

	/**
	 * Assigns every argument unchanged with no checks, so null strings passed here replace the
	 * empty-string defaults.
	 */
	public taskGetListByDistance_TaskBriefInfo(long taskid, String taskno,
			String name, double mile, double price, double extra_price,
			String deadline_time, int type, int lock, int accept, long orderid,
			int state, double distance, short expired, int link_num, int photo_limit)
	{
		this.taskid = taskid;
		this.taskno = taskno;
		this.name = name;
		this.mile = mile;
		this.price = price;
		this.extra_price = extra_price;
		this.deadline_time = deadline_time;
		this.type = type;
		this.lock = lock;
		this.accept = accept;
		this.orderid = orderid;
		this.state = state;
		this.distance = distance;
		this.expired = expired;
		this.link_num = link_num;
		this.photo_limit = photo_limit;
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

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public int getLock() {
		return lock;
	}

	public void setLock(int lock) {
		this.lock = lock;
	}

	public int getAccept() {
		return accept;
	}

	public void setAccept(int accept) {
		this.accept = accept;
	}

	public long getOrderid() {
		return orderid;
	}

	public void setOrderid(long orderid) {
		this.orderid = orderid;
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

	public short getExpired() {
		return expired;
	}

	public void setExpired(short expired) {
		this.expired = expired;
	}

	public int getLink_num() {
		return link_num;
	}

	public void setLink_num(int link_num) {
		this.link_num = link_num;
	}

	public int getPhoto_limit() {
		return photo_limit;
	}

	public void setPhoto_limit(int photo_limit) {
		this.photo_limit = photo_limit;
	}

	/**
	 * A null argument gives false; otherwise each field is compared in declaration order through
	 * JceUtil.equals, and the && chain stops at the first mismatch.
	 */
	public boolean equals(Object o)
	{
		if (o == null)
		{
			return false;
		}
		taskGetListByDistance_TaskBriefInfo tmp = (taskGetListByDistance_TaskBriefInfo) o;
		return (JceUtil.equals(this.taskid, tmp.taskid))
				&& (JceUtil.equals(this.taskno, tmp.taskno))
				&& (JceUtil.equals(this.name, tmp.name))
				&& (JceUtil.equals(this.mile, tmp.mile))
				&& (JceUtil.equals(this.price, tmp.price))
				&& (JceUtil.equals(this.extra_price, tmp.extra_price))
				&& (JceUtil.equals(this.deadline_time, tmp.deadline_time))
				&& (JceUtil.equals(this.type, tmp.type))
				&& (JceUtil.equals(this.lock, tmp.lock))
				&& (JceUtil.equals(this.accept, tmp.accept))
				&& (JceUtil.equals(this.orderid, tmp.orderid))
				&& (JceUtil.equals(this.state, tmp.state))
				&& (JceUtil.equals(this.distance, tmp.distance))
				&& (JceUtil.equals(this.expired, tmp.expired))
				&& (JceUtil.equals(this.link_num, tmp.link_num))
				&& (JceUtil.equals(this.photo_limit, tmp.photo_limit));
	}

	/**
	 * Returns 0 for every instance; before that it builds and catches an exception only to print
	 * its stack trace, so each call writes a trace to standard error.
	 */
	public int hashCode()
	{
		try
		{
			throw new Exception("Need define key first!");
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return 0;
	}

	/**
	 * Returns the shallow copy made by Object.clone; the copy shares the same String objects as
	 * the original.
	 */
	public Object clone()
	{
		Object o = null;
		try
		{
			o = super.clone();
		}
		catch (CloneNotSupportedException e)
		{
		}
		return o;
	}

	/**
	 * Writes all sixteen fields with tags 0 to 15 and no null checks; the tag numbers, not the
	 * call order, are what readFrom matches against.
	 */
	public void writeTo(JceOutputStream _os)
	{
		_os.write(this.taskid, 0);
		_os.write(this.taskno, 1);
		_os.write(this.name, 2);
		_os.write(this.mile, 3);
		_os.write(this.price, 4);
		_os.write(this.extra_price, 5);
		_os.write(this.deadline_time, 6);
		_os.write(this.type, 7);
		_os.write(this.lock, 8);
		_os.write(this.accept, 9);
		_os.write(this.orderid, 10);
		_os.write(this.state, 11);
		_os.write(this.distance, 12);
		_os.write(this.expired, 13);
		_os.write(this.link_num, 14);
		_os.write(this.photo_limit, 15);
	}

	/**
	 * Each read passes the current field value as the type template and default, and the boolean
	 * marks the tag as required (tags 0 to 12) or optional (13 to 15).
	 */
	public void readFrom(JceInputStream _is)
	{
		this.taskid = _is.read(this.taskid, 0, true);
		this.taskno = _is.readString(1, true);
		this.name = _is.readString(2, true);
		this.mile = _is.read(this.mile, 3, true);
		this.price = _is.read(this.price, 4, true);
		this.extra_price = _is.read(this.extra_price, 5, true);
		this.deadline_time = _is.readString(6, true);
		this.type = _is.read(this.type, 7, true);
		this.lock = _is.read(this.lock, 8, true);
		this.accept = _is.read(this.accept, 9, true);
		this.orderid = _is.read(this.orderid, 10, true);
		this.state = _is.read(this.state, 11, true);
		this.distance = _is.read(this.distance, 12, true);
		// For the optional tags 13 to 15, input that lacks them leaves expired, link_num and
		// photo_limit at their current values, which are 0 on a freshly constructed instance.
		this.expired = _is.read(this.expired, 13, false);
		this.link_num = _is.read(this.link_num, 14, false);
		this.photo_limit = _is.read(this.photo_limit, 15, false);
	}

	static int cache_state;

	static int cache_type;

	/**
	 * Prints each field with its name as label at the given indent level; the labels match the
	 * field names.
	 */
	public void display(StringBuilder _os, int _level)
	{
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(this.taskid, "taskid");
		_ds.display(this.taskno, "taskno");
		_ds.display(this.name, "name");
		_ds.display(this.mile, "mile");
		_ds.display(this.price, "price");
		_ds.display(this.extra_price, "extra_price");
		_ds.display(this.deadline_time, "deadline_time");
		_ds.display(this.type, "type");
		_ds.display(this.lock, "lock");
		_ds.display(this.accept, "accept");
		_ds.display(this.orderid, "orderid");
		_ds.display(this.state, "state");
		_ds.display(this.distance, "distance");
		_ds.display(this.expired, "expired");
		_ds.display(this.link_num, "link_num");
		_ds.display(this.photo_limit, "photo_limit");
	}

	/**
	 * Prints the bare values in the same order as display, passing true for every field but
	 * photo_limit, the last, which gets false.
	 */
	public void displaySimple(StringBuilder _os, int _level)
	{
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.displaySimple(this.taskid, true);
		_ds.displaySimple(this.taskno, true);
		_ds.displaySimple(this.name, true);
		_ds.displaySimple(this.mile, true);
		_ds.displaySimple(this.price, true);
		_ds.displaySimple(this.extra_price, true);
		_ds.displaySimple(this.deadline_time, true);
		_ds.displaySimple(this.type, true);
		_ds.displaySimple(this.lock, true);
		_ds.displaySimple(this.accept, true);
		_ds.displaySimple(this.orderid, true);
		_ds.displaySimple(this.state, true);
		_ds.displaySimple(this.distance, true);
		_ds.displaySimple(this.expired, true);
		_ds.displaySimple(this.link_num, true);
		_ds.displaySimple(this.photo_limit, false);
	}

	/**
	 * className and fullClassName both return the package-qualified name.
	 */
	public String className() {
		return "iShare.taskGetListByDistance_TaskBriefInfo";
	}

	public String fullClassName() {
		return "iShare.taskGetListByDistance_TaskBriefInfo";
	}
}
