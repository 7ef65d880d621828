/*
 * Carries one order status record (an openid string, a long orderid and an int order_status) as a
 * JCE struct at tags 0, 1 and 2. writeTo emits the fields in tag order. readFrom reads all three
 * back as required, so a stream missing any of them fails to decode.
 */
package ralsaRix;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class poiOrderStatus extends JceStruct implements Cloneable
{
	public String openid = "";
	public long orderid = 0;
	public int order_status = 0;

	public poiOrderStatus()
	{
	}

	public poiOrderStatus(String openid, long orderid, int order_status)
	{
		this.openid = openid;
		this.orderid = orderid;
		this.order_status = order_status;
	}

	public String getOpenid()
	{
		return openid;
	}

	public void setOpenid(String openid)
	{
		this.openid = openid;
	}

	public long getOrderid()
	{
		return orderid;
	}

	public void setOrderid(long orderid)
	{
		this.orderid = orderid;
	}

	public int getOrder_status()
	{
		return order_status;
	}

	public void setOrder_status(int order_status)
	{
		this.order_status = order_status;
	}

	public boolean equals(Object o)
	{
		if (o == null)
			return false;
		// The cast is unchecked, so o must be a poiOrderStatus; true only when all three fields
		// match through JceUtil.equals.
		poiOrderStatus t = (poiOrderStatus) o;
		return (
			JceUtil.equals(this.openid, t.openid)
		&&	JceUtil.equals(this.orderid, t.orderid)
		&&	JceUtil.equals(this.order_status, t.order_status)
		);
	}

	public int hashCode()
	{
		// Prints a stack trace on each call and returns 0 for every instance.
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
		// Returns the result of super.clone(), or null if that call throws
		// CloneNotSupportedException.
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
		_os.write(openid, 0);
		_os.write(orderid, 1);
		_os.write(order_status, 2);
	}

	public void readFrom(JceInputStream _is)
	{
		// Each read takes a tag and a required flag of true; the current field value passed to the
		// numeric reads selects the overload and decoded type.
		this.openid = _is.readString(0, true);
		this.orderid = _is.read(this.orderid, 1, true);
		this.order_status = _is.read(this.order_status, 2, true);
	}

	public void display(StringBuilder _os, int _level)
	{
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(openid, "openid");
		_ds.display(orderid, "orderid");
		_ds.display(order_status, "order_status");
	}

	public void displaySimple(StringBuilder _os, int _level)
	{
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.displaySimple(openid, true);
		_ds.displaySimple(orderid, true);
		// The false on the last field leaves no separator after order_status.
		_ds.displaySimple(order_status, false);
	}

	public String className()
	{
		return "ralsaRix.poiOrderStatus";
	}

	public String fullClassName()
	{
		return "ralsaRix.poiOrderStatus";
	}
}
