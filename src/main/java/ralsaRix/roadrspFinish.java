/*
 * Wraps a single rspInfo response, which writeTo encodes in JCE under tag 0 and readFrom decodes
 * from the same tag, with display and displaySimple printing it as text.
 */
package ralsaRix;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class roadrspFinish extends JceStruct implements Cloneable
{
	public roadrspFinish()
	{
		this.rspMsg = null;
	}

	public roadrspFinish(rspInfo rspMsg)
	{
		this.rspMsg = rspMsg;
	}

	public rspInfo getRspMsg()
	{
		return rspMsg;
	}

	public void setRspMsg(rspInfo rspMsg)
	{
		this.rspMsg = rspMsg;
	}
	public rspInfo rspMsg = null;


	public boolean equals(Object obj)
	{
		if (obj == null)
		{
			return false;
		}
		roadrspFinish other = (roadrspFinish) obj;
		return (
			JceUtil.equals(this.rspMsg, other.rspMsg));
	}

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

	/**
	 * The shallow copy from Object.clone shares the same rspInfo object with this one.
	 */
	public Object clone()
	{
		Object o = null;
		try
		{
			o = super.clone();
		}
		catch (CloneNotSupportedException ex)
		{
		}
		return o;
	}

	public void writeTo(JceOutputStream _os) 
	{
		_os.write(this.rspMsg, 0);
	}
	/**
	 * Template telling the reader to decode tag 0 as an rspInfo.
	 */
	static rspInfo cache_rspMsg = new rspInfo();

	public void readFrom(JceInputStream _is) 
	{
		// Tag 0 is required, so a stream without it fails to decode with an exception.
		this.rspMsg = (rspInfo) _is.read(cache_rspMsg, 0, true);
	}

	public void display(StringBuilder _os, int _level) 
	{
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(this.rspMsg, "rspMsg");
	}

	public void displaySimple(StringBuilder _os, int _level) 
	{
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.displaySimple(this.rspMsg, false);
	}

	public String className() {
		return "ralsaRix.roadrspFinish";
	}

	public String fullClassName() {
		return "ralsaRix.roadrspFinish";
	}
}
