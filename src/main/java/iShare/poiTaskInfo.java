/*
 * Holds one task entry's type, picture price and picture status as a Jce struct under tags 0, 1
 * and 2. writeTo and readFrom must agree on each field's tag and type, so picture_price has to
 * stay a double on both sides. The other methods compare, copy and render the same three fields.
 */
package iShare;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class poiTaskInfo extends JceStruct implements Cloneable 
{
	public int type = 0;
	public double picture_price = 0.0;
	public int picture_status = 0;

	public poiTaskInfo()
	{
	}

	public poiTaskInfo(int type, double picture_price, int picture_status)
	{
		this.type = type;
		this.picture_price = picture_price;
		this.picture_status = picture_status;
	}

	public String className()
	{
		return "iShare.poiTaskInfo";
	}

	public String fullClassName()
	{
		return "iShare.poiTaskInfo";
	}

	public int getType()
	{
		return type;
	}

	public void setType(int type)
	{
		this.type = type;
	}

	public double getPicture_price()
	{
		return picture_price;
	}

	public void setPicture_price(double picture_price)
	{
		this.picture_price = picture_price;
	}

	public int getPicture_status()
	{
		return picture_status;
	}

	public void setPicture_status(int picture_status)
	{
		this.picture_status = picture_status;
	}

	/**
	 * A null argument returns false, and a non-poiTaskInfo argument throws ClassCastException at
	 * the cast. Otherwise it compares type, picture_price and picture_status in that order.
	 */
	public boolean equals(Object o)
	{
		if (o == null)
		{
			return false; 
		}
		poiTaskInfo weaResult = (poiTaskInfo) o;
		return (JceUtil.equals(this.type, weaResult.type)) && (JceUtil.equals(this.picture_price, weaResult.picture_price)) && (JceUtil.equals(this.picture_status, weaResult.picture_status));
	}

	/**
	 * Prints a stack trace on every call and returns 0 for every instance.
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
	 * Writes type, picture_price and picture_status under tags 0 to 2; readFrom reads back the
	 * same tags.
	 */
	public void writeTo(JceOutputStream _os)
	{
		_os.write(this.type, 0);
		_os.write(this.picture_price, 1);
		_os.write(this.picture_status, 2);
	}

	/**
	 * All three tags are required. The casts only restate the types that the matching read
	 * overloads already return.
	 */
	public void readFrom(com.qq.taf.jce.JceInputStream _is)
	{
		this.type = ((int) (_is.read(this.type, 0, true)));
		this.picture_price = ((double) (_is.read(this.picture_price, 1, true)));
		this.picture_status = ((int) (_is.read(this.picture_status, 2, true)));
	}

	public void display(StringBuilder _os, int _level)
	{
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(this.type, "type");
		_ds.display(this.picture_price, "picture_price");
		_ds.display(this.picture_status, "picture_status");
	}

	/**
	 * Values only, with the separator flag false only on picture_status, the last field.
	 */
	public void displaySimple(StringBuilder _os, int _level)
	{
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.displaySimple(this.type, true);
		_ds.displaySimple(this.picture_price, true);
		_ds.displaySimple(this.picture_status, false);
	}

}
