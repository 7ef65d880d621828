/*
 * Carries a reply made of a boolean flag, an int count and an rspInfo status, serialized in the
 * JCE tagged format. writeTo writes range_task_num, expired_task_num and rspMsg under tags 0, 1
 * and 2. readFrom reads the same tags in the same order, so both methods must change together. The
 * two primitive fields pass their own current values to read as type templates, while rspMsg uses
 * the shared static cache_rspMsg.
 */
package iShare;

public final class rspRoadFirstOpen extends com.qq.taf.jce.JceStruct implements
		Cloneable
{
	/**
	 * Starts as true, so an instance from the no-argument constructor reports true until it is set
	 * or read.
	 */
	public boolean range_task_num = true;

	/**
	 * Starts at 0 and takes whatever int arrives under tag 1 in readFrom.
	 */
	public int expired_task_num = 0;

	public rspInfo rspMsg = null;

	public rspRoadFirstOpen()
	{
	}

	public rspRoadFirstOpen(boolean range_task_num, int expired_task_num,
			rspInfo rspMsg)
	{
		this.range_task_num = range_task_num;
		this.expired_task_num = expired_task_num;
		this.rspMsg = rspMsg;
	}

	public String className()
	{
		return "iShare.rspRoadFirstOpen";
	}

	public String fullClassName()
	{
		return "iShare.rspRoadFirstOpen";
	}

	public boolean getRange_task_num()
	{
		return range_task_num;
	}

	public void setRange_task_num(boolean range_task_num)
	{
		this.range_task_num = range_task_num;
	}

	public int getExpired_task_num()
	{
		return expired_task_num;
	}

	public void setExpired_task_num(int expired_task_num)
	{
		this.expired_task_num = expired_task_num;
	}

	public rspInfo getRspMsg()
	{
		return rspMsg;
	}

	public void setRspMsg(rspInfo rspMsg)
	{
		this.rspMsg = rspMsg;
	}

	public boolean equals(Object o)
	{
		if (o == null)
			return false;
		rspRoadFirstOpen t = (rspRoadFirstOpen) o;
		return (com.qq.taf.jce.JceUtil.equals(this.range_task_num,
				t.range_task_num))
				&& (com.qq.taf.jce.JceUtil.equals(this.expired_task_num,
						t.expired_task_num))
				&& (com.qq.taf.jce.JceUtil.equals(this.rspMsg, t.rspMsg));
	}

	public int hashCode()
	{
		try
		{
			throw new Exception("Need define key first!");
		} catch (Exception ex)
		{
			ex.printStackTrace();
		}
		return 0;
	}

	public Object clone()
	{
		Object o = null;
		try
		{
			o = super.clone();
		} catch (CloneNotSupportedException ex)
		{
		}
		return o;
	}

	public void writeTo(com.qq.taf.jce.JceOutputStream _os)
	{
		_os.write(range_task_num, 0);
		_os.write(expired_task_num, 1);
		_os.write(rspMsg, 2);
	}

	public void display(StringBuilder _os, int _level)
	{
		com.qq.taf.jce.JceDisplayer _ds = new com.qq.taf.jce.JceDisplayer(_os,
				_level);
		_ds.display(range_task_num, "range_task_num");
		_ds.display(expired_task_num, "expired_task_num");
		_ds.display(rspMsg, "rspMsg");
	}

	public void displaySimple(java.lang.StringBuilder _os, int _level)
	{
		com.qq.taf.jce.JceDisplayer _ds = new com.qq.taf.jce.JceDisplayer(_os,
				_level);
		_ds.displaySimple(range_task_num, true);
		_ds.displaySimple(expired_task_num, true);
		_ds.displaySimple(rspMsg, false);
	}

	/**
	 * Shared by all instances as the type template for tag 2.
	 */
	static rspInfo cache_rspMsg = new rspInfo();

	public void readFrom(com.qq.taf.jce.JceInputStream _is)
	{
		// Passing the field itself supplies the type for tags 0 and 1, and the returned value
		// replaces it.
		this.range_task_num = _is.read(range_task_num, 0, true);
		this.expired_task_num = _is.read(expired_task_num, 1, true);
		this.rspMsg = (rspInfo) _is.read(cache_rspMsg, 2, true);
	}
}
