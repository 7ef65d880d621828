/*
 * Request struct for a location-based task list: a reqUserLocation plus two int fields, page and
 * num, under JCE tags 0 to 2. writeTo and readFrom use matching tags, and readFrom relies on the
 * static cache_location template created in the static block. The class applies no range check to
 * page or num, so whatever the caller sets is sent as is.
 */
package ralsaRix;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class taskGetListByDistance_Req extends JceStruct implements Cloneable
{

	public taskGetListByDistance_Req()
	{
		location = null;
		page = 0;
		num = 0;
	}

	public taskGetListByDistance_Req(reqUserLocation location, int page, int num)
	{
		this.location = location;
		this.page = page;
		this.num = num;
	}

	public reqUserLocation getLocation()
	{
		return location;
	}

	public void setLocation(reqUserLocation location)
	{
		this.location = location;
	}

	public int getPage()
	{
		return page;
	}

	public void setPage(int page)
	{
		this.page = page;
	}

	public int getNum()
	{
		return num;
	}

	public void setNum(int num)
	{
		this.num = num;
	}

	public boolean equals(Object o)
	{
		if(o == null)
		{
			return false;
		} else
		{
			taskGetListByDistance_Req other = (taskGetListByDistance_Req)o;
			// Compares location, page and num in turn and stops at the first mismatch. Null gives
			// false, and another class throws at the cast.
			return JceUtil.equals(location, other.location) && JceUtil.equals(page, other.page) && JceUtil.equals(num, other.num);
		}
	}

	/**
	 * Returns 0 for every object and prints a stack trace each time it is called.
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
		_os.write(location, 0);
		_os.write(page, 1);
		_os.write(num, 2);
	}

	static reqUserLocation cache_location;

	public void readFrom(JceInputStream _is)
	{
		location = (reqUserLocation)_is.read(cache_location, 0, true);
		page = _is.read(page, 1, true);
		// All three tags are required. The int reads pass the current field value, which the
		// reader would only fall back to for an optional tag.
		num = _is.read(num, 2, true);
	}

	public void display(StringBuilder _os, int _level)
	{
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(location, "location");
		_ds.display(page, "page");
		_ds.display(num, "num");
	}

	public void displaySimple(StringBuilder _os, int _level)
	{
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.displaySimple(location, true);
		_ds.displaySimple(page, true);
		_ds.displaySimple(num, false);
	}

	public String className()
	{
		return "ralsaRix.taskGetListByDistance_Req";
	}

	public String fullClassName()
	{
		return "ralsaRix.taskGetListByDistance_Req";
	}

	public reqUserLocation location;
	public int page;
	public int num;

	static 
	{
		cache_location = new reqUserLocation();
	}
}
