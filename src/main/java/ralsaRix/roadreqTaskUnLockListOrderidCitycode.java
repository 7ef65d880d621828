/*
 * Holds one list entry of an orderid string, a citycode int and a type int, which writeTo encodes
 * in JCE under tags 0, 1 and 2 and readFrom decodes from the same tags. roadreqTaskUnLockList
 * decodes its tag-1 list into instances of this class.
 */
package ralsaRix;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class roadreqTaskUnLockListOrderidCitycode extends JceStruct implements Cloneable
{
	public roadreqTaskUnLockListOrderidCitycode()
	{
		this.orderid = "";
		this.citycode = 0;
		this.type = 0;
	}

	public roadreqTaskUnLockListOrderidCitycode(String orderid,int citycode,int type)
	{
		this.orderid = orderid;
		this.citycode = citycode;
		this.type = type;
	}

	public String getOrderid()
	{
		return orderid;
	}

	public void setOrderid(String orderid)
	{
		this.orderid = orderid;
	}
	public String orderid = "";

	public int getCitycode()
	{
		return citycode;
	}

	public void setCitycode(int citycode)
	{
		this.citycode = citycode;
	}
	public int citycode = 0;

	public int getType()
	{
		return type;
	}

	public void setType(int type)
	{
		this.type = type;
	}
	public int type = 0;


	public boolean equals(Object obj)
	{
		if (obj == null)
		{
			return false;
		}
		roadreqTaskUnLockListOrderidCitycode other = (roadreqTaskUnLockListOrderidCitycode) obj;
		return (
			JceUtil.equals(this.orderid, other.orderid)&&
			JceUtil.equals(this.citycode, other.citycode)&&
			JceUtil.equals(this.type, other.type));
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
	 * The fields are a String and two ints, so the shallow copy from Object.clone shares nothing
	 * that can change.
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
		_os.write(this.orderid, 0);
		_os.write(this.citycode, 1);
		_os.write(this.type, 2);
	}

	public void readFrom(JceInputStream _is) 
	{
		this.orderid = _is.readString(0,true);
		this.citycode = _is.read(this.citycode, 1, true);
		// orderid and citycode are required, but type is optional: when tag 2 is absent the
		// current value passed in comes back unchanged, so an entry encoded with only tags 0 and 1
		// decodes with type 0 on a freshly constructed instance.
		this.type = _is.read(this.type, 2, false);
	}

	public void display(StringBuilder _os, int _level) 
	{
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(this.orderid, "orderid");
		_ds.display(this.citycode, "citycode");
		_ds.display(this.type, "type");
	}

	/**
	 * Each value is followed by a separator except type, the last, which passes false.
	 */
	public void displaySimple(StringBuilder _os, int _level) 
	{
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.displaySimple(this.orderid, true);
		_ds.displaySimple(this.citycode, true);
		_ds.displaySimple(this.type, false);
	}

	public String className() {
		return "ralsaRix.roadreqTaskUnLockListOrderidCitycode";
	}

	public String fullClassName() {
		return "ralsaRix.roadreqTaskUnLockListOrderidCitycode";
	}
}
