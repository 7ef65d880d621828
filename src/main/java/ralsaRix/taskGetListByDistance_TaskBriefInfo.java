/*
 * Flat JCE struct describing one task entry of the distance list reply, with fourteen fields
 * serialized under tags 0 through 13 in declaration order. Tags 0 to 12 are written
 * unconditionally and read as required. imei at tag 13 is written only when non-null and read as
 * optional, so a missing imei does not fail decoding. Unlike the other structs here, it nests no
 * other struct, so readFrom needs no template objects.
 */
package ralsaRix;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class taskGetListByDistance_TaskBriefInfo extends JceStruct implements Cloneable
{

	public taskGetListByDistance_TaskBriefInfo()
	{
		taskid = 0L;
		taskno = "";
		name = "";
		mile = 0.0D;
		price = 0.0D;
		extra_price = 0.0D;
		deadline_time = "";
		type = 0;
		lock = 0;
		accept = 0;
		// orderid defaults to -1 rather than 0. It is the only non-zero numeric default, so a
		// fresh entry differs from one whose order id is 0.
		orderid = -1L;
		state = 0;
		distance = 0.0D;
		// The strings start empty, not null. A default-built entry therefore still writes tag 13,
		// since writeTo skips imei only when it is null.
		imei = "";
	}

	/**
	 * Arguments follow the tag order used by writeTo, from taskid at tag 0 to imei at tag 13. No
	 * argument is checked, so passing a null imei here makes writeTo omit tag 13.
	 */
	public taskGetListByDistance_TaskBriefInfo(long taskid, String taskno, String name, double mile, double price, double extra_price, String deadline_time, int type, int lock, int accept, long orderid, int state, 
			double distance, String imei)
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
		this.imei = imei;
	}

	public long getTaskid()
	{
		return taskid;
	}

	public void setTaskid(long taskid)
	{
		this.taskid = taskid;
	}

	public String getTaskno()
	{
		return taskno;
	}

	public void setTaskno(String taskno)
	{
		this.taskno = taskno;
	}

	public String getName()
	{
		return name;
	}

	public void setName(String name)
	{
		this.name = name;
	}

	public double getMile()
	{
		return mile;
	}

	public void setMile(double mile)
	{
		this.mile = mile;
	}

	public double getPrice()
	{
		return price;
	}

	public void setPrice(double price)
	{
		this.price = price;
	}

	public double getExtra_price()
	{
		return extra_price;
	}

	public void setExtra_price(double extra_price)
	{
		this.extra_price = extra_price;
	}

	public String getDeadline_time()
	{
		return deadline_time;
	}

	public void setDeadline_time(String deadline_time)
	{
		this.deadline_time = deadline_time;
	}

	public int getType()
	{
		return type;
	}

	public void setType(int type)
	{
		this.type = type;
	}

	public int getLock()
	{
		return lock;
	}

	public void setLock(int lock)
	{
		this.lock = lock;
	}

	public int getAccept()
	{
		return accept;
	}

	public void setAccept(int accept)
	{
		this.accept = accept;
	}

	public long getOrderid()
	{
		return orderid;
	}

	public void setOrderid(long orderid)
	{
		this.orderid = orderid;
	}

	public int getState()
	{
		return state;
	}

	public void setState(int state)
	{
		this.state = state;
	}

	public double getDistance()
	{
		return distance;
	}

	public void setDistance(double distance)
	{
		this.distance = distance;
	}

	public String getImei()
	{
		return imei;
	}

	public void setImei(String imei)
	{
		this.imei = imei;
	}

	public boolean equals(Object o)
	{
		if(o == null)
		{
			return false;
		} else
		{
			taskGetListByDistance_TaskBriefInfo other = (taskGetListByDistance_TaskBriefInfo)o;
			// Compares all fourteen fields with JceUtil.equals in tag order and short-circuits at
			// the first difference. Null gives false, and another class throws at the cast.
			return JceUtil.equals(taskid, other.taskid) && JceUtil.equals(taskno, other.taskno) && JceUtil.equals(name, other.name) && JceUtil.equals(mile, other.mile) && JceUtil.equals(price, other.price) && 
					JceUtil.equals(extra_price, other.extra_price) && JceUtil.equals(deadline_time, other.deadline_time) && JceUtil.equals(type, other.type) && JceUtil.equals(lock, other.lock) && 
					JceUtil.equals(accept, other.accept) && JceUtil.equals(orderid, other.orderid) && JceUtil.equals(state, other.state) && JceUtil.equals(distance, other.distance) && JceUtil.equals(imei, other.imei);
		}
	}

	/**
	 * Every entry hashes to 0, and each call prints a stack trace of a throwaway exception.
	 */
	public int hashCode()
	{
		try
		{
			throw new Exception("Need define key first!");
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
		}
		return 0;
	}

	/**
	 * Returns null only when super.clone throws CloneNotSupportedException, because the catch
	 * swallows it.
	 */
	public Object clone()
	{
		Object o = null;
		try
		{
			o = super.clone();
		}
		catch(CloneNotSupportedException ex) { }
		return o;
	}

	public void writeTo(JceOutputStream _os)
	{
		// Tags 0 to 12 must stay aligned with readFrom, which demands each one. Renumbering a
		// field here without changing it there breaks decoding.
		_os.write(taskid, 0);
		_os.write(taskno, 1);
		_os.write(name, 2);
		_os.write(mile, 3);
		_os.write(price, 4);
		_os.write(extra_price, 5);
		_os.write(deadline_time, 6);
		_os.write(type, 7);
		_os.write(lock, 8);
		_os.write(accept, 9);
		_os.write(orderid, 10);
		_os.write(state, 11);
		_os.write(distance, 12);
		// imei is an optional field
		if(imei != null)
		{
			_os.write(imei, 13);
		}
	}

	static int cache_type;
	static int cache_state;

	public void readFrom(JceInputStream _is)
	{
		// Reads tags in the same ascending order that writeTo uses. Each numeric read passes the
		// current field value as the default, which only an optional tag would fall back to.
		taskid = _is.read(taskid, 0, true);
		taskno = _is.readString(1, true);
		name = _is.readString(2, true);
		mile = _is.read(mile, 3, true);
		price = _is.read(price, 4, true);
		extra_price = _is.read(extra_price, 5, true);
		deadline_time = _is.readString(6, true);
		type = _is.read(type, 7, true);
		lock = _is.read(lock, 8, true);
		accept = _is.read(accept, 9, true);
		orderid = _is.read(orderid, 10, true);
		state = _is.read(state, 11, true);
		distance = _is.read(distance, 12, true);
		// required is false here, so data from a writer that skipped a null imei still decodes. In
		// that case imei takes whatever readString returns for an absent tag.
		imei = _is.readString(13, false);
	}

	public void display(StringBuilder _os, int _level)
	{
		// Labels each value with its field name, in the same order as the tags.
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(taskid, "taskid");
		_ds.display(taskno, "taskno");
		_ds.display(name, "name");
		_ds.display(mile, "mile");
		_ds.display(price, "price");
		_ds.display(extra_price, "extra_price");
		_ds.display(deadline_time, "deadline_time");
		_ds.display(type, "type");
		_ds.display(lock, "lock");
		_ds.display(accept, "accept");
		_ds.display(orderid, "orderid");
		_ds.display(state, "state");
		_ds.display(distance, "distance");
		_ds.display(imei, "imei");
	}

	public void displaySimple(StringBuilder _os, int _level)
	{
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		// Every field but the last passes true, so separators fall between fields and none trails
		// imei.
		_ds.displaySimple(taskid, true);
		_ds.displaySimple(taskno, true);
		_ds.displaySimple(name, true);
		_ds.displaySimple(mile, true);
		_ds.displaySimple(price, true);
		_ds.displaySimple(extra_price, true);
		_ds.displaySimple(deadline_time, true);
		_ds.displaySimple(type, true);
		_ds.displaySimple(lock, true);
		_ds.displaySimple(accept, true);
		_ds.displaySimple(orderid, true);
		_ds.displaySimple(state, true);
		_ds.displaySimple(distance, true);
		_ds.displaySimple(imei, false);
	}

	/**
	 * className and fullClassName both return the same package-qualified name.
	 */
	public String className()
	{
		return "ralsaRix.taskGetListByDistance_TaskBriefInfo";
	}

	public String fullClassName()
	{
		return "ralsaRix.taskGetListByDistance_TaskBriefInfo";
	}

	public long taskid;
	public String taskno;
	public String name;
	public double mile;
	public double price;
	public double extra_price;
	public String deadline_time;
	public int type;
	public int lock;
	public int accept;
	public long orderid;
	public int state;
	public double distance;
	public String imei;
}
