/*
 * Holds one response record in Jce form: a nested rspInfo struct, six strings and five ints, each
 * bound to a fixed tag from 0 to 11. writeTo emits the fields in ascending tag order, and readFrom
 * pulls them back by the same tags, using the static cache_rspMsg as the template for the nested
 * struct. display and displaySimple print the same twelve fields for logging.
 */
package iShare;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class getPoiBriefRsp extends JceStruct implements Cloneable
{
	/**
	 * A static template shared by every instance; readFrom passes it to the stream so the value at
	 * tag 0 is decoded as an rspInfo.
	 */
	static rspInfo cache_rspMsg = new rspInfo();

	/**
	 * Starts null, so a new instance has no nested struct until the constructor, the setter or
	 * readFrom supplies one.
	 */
	public rspInfo rspMsg = null;
	public String example_url = "";
	public String phone_num = "";
	public String address = "";
	public int lock = 0;
	public int accept = 0;
	public int entry_num = 0;
	public String collect_box = "";
	public String info_id = "";
	public String tag = "";
	public int priority = 0;
	public int collect_method = 0;
	public getPoiBriefRsp()
	{
	}
	public getPoiBriefRsp(rspInfo rspMsg, String example_url, String phone_num, String address, int lock, int accept, int entry_num, String collect_box, String info_id, String tag, int priority, int collect_method)
	{
		this.rspMsg = rspMsg;
		this.example_url = example_url;
		this.phone_num = phone_num;
		this.address = address;
		this.lock = lock;
		this.accept = accept;
		this.entry_num = entry_num;
		this.collect_box = collect_box;
		this.info_id = info_id;
		this.tag = tag;
		this.priority = priority;
		this.collect_method = collect_method;
	}
	public rspInfo getRspMsg()
	{
		return rspMsg;
	}
	public void setRspMsg(rspInfo rspMsg)
	{
		this.rspMsg = rspMsg;
	}
	public String getExample_url()
	{
		return example_url;
	}
	public void setExample_url(String example_url)
	{
		this.example_url = example_url;
	}
	public String getPhone_num()
	{
		return phone_num;
	}
	public void setPhone_num(String phone_num)
	{
		this.phone_num = phone_num;
	}
	public String getAddress()
	{
		return address;
	}
	public void setAddress(String address)
	{
		this.address = address;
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
	public int getEntry_num()
	{
		return entry_num;
	}
	public void setEntry_num(int entry_num)
	{
		this.entry_num = entry_num;
	}
	public String getCollect_box()
	{
		return collect_box;
	}
	public void setCollect_box(String collect_box)
	{
		this.collect_box = collect_box;
	}
	public String getInfo_id()
	{
		return info_id;
	}
	public void setInfo_id(String info_id)
	{
		this.info_id = info_id;
	}
	public String getTag()
	{
		return tag;
	}
	public void setTag(String tag)
	{
		this.tag = tag;
	}
	public int getPriority()
	{
		return priority;
	}
	public void setPriority(int priority)
	{
		this.priority = priority;
	}
	public int getCollect_method()
	{
		return collect_method;
	}
	public void setCollect_method(int collect_method)
	{
		this.collect_method = collect_method;
	}
	public boolean equals(Object o)
	{
		if (o == null)
		{
			return false;
		}
		getPoiBriefRsp t = (getPoiBriefRsp) o;
		// Compares all twelve fields in pairs through JceUtil.equals and stops at the first
		// mismatch.
		return (JceUtil.equals(this.rspMsg, t.rspMsg)) && (JceUtil.equals(this.example_url, t.example_url)) && (JceUtil.equals(this.phone_num, t.phone_num)) && (JceUtil.equals(this.address, t.address)) && (JceUtil.equals(this.lock, t.lock)) && (JceUtil.equals(this.accept, t.accept)) && (JceUtil.equals(this.entry_num, t.entry_num)) && (JceUtil.equals(this.collect_box, t.collect_box)) && (JceUtil.equals(this.info_id, t.info_id)) && (JceUtil.equals(this.tag, t.tag)) && (JceUtil.equals(this.priority, t.priority)) && (JceUtil.equals(this.collect_method, t.collect_method));
	}

	/**
	 * Prints a stack trace on every call and returns 0, so all instances share one hash value, and
	 * equal objects still have equal hashes.
	 */
	public int hashCode()
	{
		try
		{
			throw new Exception("Need define key first!");
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}
		return 0;
	}

	public Object clone()
	{
		Object o = null;
		// The result is whatever super.clone() returns; null comes back only if that call throws
		// CloneNotSupportedException.
		try
		{
			o = super.clone();
		}
		catch (CloneNotSupportedException ex)
		{
		}
		return o;
	}

	/**
	 * The tag numbers, not the field names, identify each value in the stream, so each tag here
	 * must match the one readFrom uses for the same field.
	 */
	public void writeTo(JceOutputStream _os)
	{
		_os.write(rspMsg, 0);
		_os.write(example_url, 1);
		_os.write(phone_num, 2);
		_os.write(address, 3);
		_os.write(lock, 4);
		_os.write(accept, 5);
		_os.write(entry_num, 6);
		// Only the strings at tags 7, 8 and 9 are null-checked; a null one is left out of the
		// output, which readFrom accepts because those tags are optional.
		if (null != collect_box)
		{
			_os.write(collect_box, 7);
		}
		if (null != info_id)
		{
			_os.write(info_id, 8);
		}
		if (null != tag)
		{
			_os.write(tag, 9);
		}
		_os.write(priority, 10);
		_os.write(collect_method, 11);
	}

	public void readFrom(JceInputStream _is)
	{
		// Tags 0 to 3 are read with the required flag set; tags 4 to 11 are optional.
		rspMsg = (rspInfo) _is.read(cache_rspMsg, 0, true);
		example_url = _is.readString(1, true);
		phone_num = _is.readString(2, true);
		address = _is.readString(3, true);
		// Each optional int passes its current value as the fallback, so a missing tag leaves the
		// field as it was, which is 0 on a new instance.
		lock = _is.read(lock, 4, false);
		accept = _is.read(accept, 5, false);
		entry_num = _is.read(entry_num, 6, false);
		collect_box = _is.readString(7, false);
		info_id = _is.readString(8, false);
		tag = _is.readString(9, false);
		priority = _is.read(priority, 10, false);
		collect_method = _is.read(collect_method, 11, false);
	}

	public void display(StringBuilder _os, int _level)
	{
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(rspMsg, "rspMsg");
		_ds.display(example_url, "example_url");
		_ds.display(phone_num, "phone_num");
		_ds.display(address, "address");
		_ds.display(lock, "lock");
		_ds.display(accept, "accept");
		_ds.display(entry_num, "entry_num");
		_ds.display(collect_box, "collect_box");
		_ds.display(info_id, "info_id");
		_ds.display(tag, "tag");
		_ds.display(priority, "priority");
		_ds.display(collect_method, "collect_method");
	}

	/**
	 * Every call but the last passes true; only collect_method passes false, so no separator
	 * follows the final value.
	 */
	public void displaySimple(StringBuilder _os, int _level)
	{
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.displaySimple(rspMsg, true);
		_ds.displaySimple(example_url, true);
		_ds.displaySimple(phone_num, true);
		_ds.displaySimple(address, true);
		_ds.displaySimple(lock, true);
		_ds.displaySimple(accept, true);
		_ds.displaySimple(entry_num, true);
		_ds.displaySimple(collect_box, true);
		_ds.displaySimple(info_id, true);
		_ds.displaySimple(tag, true);
		_ds.displaySimple(priority, true);
		_ds.displaySimple(collect_method, false);
	}
	/**
	 * className and fullClassName return the same package-qualified string.
	 */
	public String className()
	{
		return "iShare.getPoiBriefRsp";
	}
	public String fullClassName()
	{
		return "iShare.getPoiBriefRsp";
	}
}
