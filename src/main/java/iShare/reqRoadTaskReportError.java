/*
 * Carries a reqTaskandOrder and an int type as tags 0 and 1. writeTo encodes them in that order.
 * readFrom decodes them, using the static cache_order_info to know which struct type tag 0 holds.
 * Both tags are required, so a stream missing either one fails to decode.
 */
package iShare;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

/**
 * Pairs a reqTaskandOrder at tag 0 with an int type at tag 1.
 */
public final class reqRoadTaskReportError extends JceStruct implements
		Cloneable
{

	/**
	 * Prototype handed to the stream so that tag 0 decodes as reqTaskandOrder.
	 */
	static reqTaskandOrder cache_order_info = new reqTaskandOrder();
	/**
	 * Null until the constructor, the setter or readFrom assigns it.
	 */
	public reqTaskandOrder order_info = null;
	static int cache_type = 0;
	/**
	 * Encoded at tag 1. Defaults to 0.
	 */
	public int type = 0;

	public reqRoadTaskReportError()
	{
	}

	public reqRoadTaskReportError(reqTaskandOrder order_info, int type)
	{
		this.order_info = order_info;
		this.type = type;
	}

	public reqTaskandOrder getOrder_info()
	{
		return this.order_info;
	}

	public void setOrder_info(reqTaskandOrder order_info)
	{
		this.order_info = order_info;
	}

	public int getType()
	{
		return this.type;
	}

	public void setType(int type)
	{
		this.type = type;
	}

	@Override
	public boolean equals(Object o)
	{
		if (o == null)
		{
			return false;
		}
		reqRoadTaskReportError other = (reqRoadTaskReportError) o;
		// Both fields must match. The struct is compared first, then the int.
		return JceUtil.equals(this.order_info, other.order_info)
				&& JceUtil.equals(this.type, other.type);
	}

	@Override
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

	@Override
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

	@Override
	public void writeTo(JceOutputStream _os)
	{
		// Tags 0 and 1 are the wire contract shared with readFrom, so keep both sides in step.
		_os.write(this.order_info, 0);
		_os.write(this.type, 1);
	}

	@Override
	public void readFrom(JceInputStream _is)
	{
		// Both fields are required. The decoded order_info replaces the reference held before.
		this.order_info = (reqTaskandOrder) _is.read(cache_order_info, 0, true);
		// Passing this.type only selects the int read. A missing tag 1 fails the decode instead of
		// keeping the old value.
		this.type = _is.read(this.type, 1, true);
	}

	@Override
	public void display(StringBuilder _os, int _level)
	{
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(this.order_info, "order_info");
		_ds.display(this.type, "type");
	}

	@Override
	public void displaySimple(StringBuilder _os, int _level)
	{
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		// Only the final field passes false, which ends the separator run.
		_ds.displaySimple(this.order_info, true);
		_ds.displaySimple(this.type, false);
	}

	public String className()
	{
		// className and fullClassName both return the same package-qualified name.
		return "iShare.reqRoadTaskReportError";
	}

	public String fullClassName()
	{
		return "iShare.reqRoadTaskReportError";
	}
}
