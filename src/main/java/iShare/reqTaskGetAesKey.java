/*
 * Holds a reqTaskandOrder and an int type, encoded at tags 0 and 1. writeTo and readFrom use the
 * same two tags in the same order, and cache_order_info tells the stream which struct to build for
 * tag 0. Both fields are required on read. The layout matches reqRoadTaskReportError field for
 * field, but the two classes report different names from className.
 */
package iShare;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

/**
 * Carries a reqTaskandOrder at tag 0 and an int type at tag 1.
 */
public final class reqTaskGetAesKey extends JceStruct implements Cloneable
{

	/**
	 * Prototype that makes tag 0 decode as a reqTaskandOrder.
	 */
	static reqTaskandOrder cache_order_info = new reqTaskandOrder();
	/**
	 * Null until set. On a successful decode, readFrom always assigns it from tag 0.
	 */
	public reqTaskandOrder order_info = null;
	static int cache_type = 0;
	/**
	 * Encoded at tag 1. Defaults to 0.
	 */
	public int type = 0;

	public reqTaskGetAesKey()
	{
	}

	public reqTaskGetAesKey(reqTaskandOrder order_info, int type)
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
		reqTaskGetAesKey other = (reqTaskGetAesKey) o;
		// Both fields must match. The int is compared only if the structs are equal.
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
		// Tag numbers here must match readFrom exactly, or peers will misread the fields.
		_os.write(this.order_info, 0);
		_os.write(this.type, 1);
	}

	@Override
	public void readFrom(JceInputStream _is)
	{
		// Both tags are required. Passing this.type only picks the int read overload.
		this.order_info = (reqTaskandOrder) _is.read(cache_order_info, 0, true);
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
		// true adds a separator after the field, and the last field passes false.
		_ds.displaySimple(this.order_info, true);
		_ds.displaySimple(this.type, false);
	}

	public String className()
	{
		// className and fullClassName both return the same package-qualified name.
		return "iShare.reqTaskGetAesKey";
	}

	public String fullClassName()
	{
		return "iShare.reqTaskGetAesKey";
	}
}
