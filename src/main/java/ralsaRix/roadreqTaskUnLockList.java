/*
 * Holds one request made of a reqUserLocation, a list of roadreqTaskUnLockListOrderidCitycode
 * entries, an imei string and a version string, and converts it to and from the JCE tagged binary
 * format. writeTo emits the four fields under tags 0 to 3, and readFrom reads the same tags back,
 * so the two must keep the same tag numbers. Decoding uses the static cache templates to learn
 * which types to build for the struct and the list. display and displaySimple render the same four
 * fields as text.
 */
package ralsaRix;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class roadreqTaskUnLockList extends JceStruct implements Cloneable
{
	public roadreqTaskUnLockList()
	{
		this.location = null;
		this.orderidlist = null;
		this.imei = "";
		this.version = "";
	}

	public roadreqTaskUnLockList(reqUserLocation location,ArrayList<roadreqTaskUnLockListOrderidCitycode> orderidlist,String imei,String version)
	{
		this.location = location;
		this.orderidlist = orderidlist;
		this.imei = imei;
		this.version = version;
	}

	public reqUserLocation getLocation()
	{
		return location;
	}

	public void setLocation(reqUserLocation location)
	{
		this.location = location;
	}
	public reqUserLocation location = null;

	public ArrayList<roadreqTaskUnLockListOrderidCitycode> getOrderidlist()
	{
		return orderidlist;
	}

	public void setOrderidlist(ArrayList<roadreqTaskUnLockListOrderidCitycode> orderidlist)
	{
		this.orderidlist = orderidlist;
	}
	public ArrayList<roadreqTaskUnLockListOrderidCitycode> orderidlist = null;

	public String getImei()
	{
		return imei;
	}

	public void setImei(String imei)
	{
		this.imei = imei;
	}
	public String imei = "";

	public String getVersion()
	{
		return version;
	}

	public void setVersion(String version)
	{
		this.version = version;
	}
	public String version = "";


	public boolean equals(Object obj)
	{
		if (obj == null)
		{
			return false;
		}
		roadreqTaskUnLockList other = (roadreqTaskUnLockList) obj;
		return (
			JceUtil.equals(this.location, other.location)&&
			JceUtil.equals(this.orderidlist, other.orderidlist)&&
			JceUtil.equals(this.imei, other.imei)&&
			JceUtil.equals(this.version, other.version));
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
	 * Object.clone copies field references only, so the copy shares the same reqUserLocation and
	 * the same orderidlist list with this object.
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
		_os.write(this.location, 0);
		_os.write(this.orderidlist, 1);
		_os.write(this.imei, 2);
		_os.write(this.version, 3);
	}
	/**
	 * Templates passed to the stream reader so it knows which types to decode for tag 0 and tag 1;
	 * one pair is shared by every instance.
	 */
	static reqUserLocation cache_location = new reqUserLocation();
	static ArrayList<roadreqTaskUnLockListOrderidCitycode> cache_orderidlist = new ArrayList<roadreqTaskUnLockListOrderidCitycode>();

	static {
		// The template list holds one sample element because the JCE reader takes the element type
		// from the first entry of the list it is given; without it the reader would have no type
		// to decode the entries into.
		roadreqTaskUnLockListOrderidCitycode tmp = new roadreqTaskUnLockListOrderidCitycode();
		cache_orderidlist.add(tmp);
	}

	/**
	 * Every tag is read as required, so a stream lacking any of tags 0 to 3 makes decoding throw
	 * instead of leaving a default.
	 */
	public void readFrom(JceInputStream _is) 
	{
		this.location = (reqUserLocation) _is.read(cache_location, 0, true);
		this.orderidlist = (ArrayList<roadreqTaskUnLockListOrderidCitycode>) _is.read(cache_orderidlist, 1, true);
		this.imei = _is.readString(2,true);
		this.version = _is.readString(3,true);
	}

	public void display(StringBuilder _os, int _level) 
	{
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(this.location, "location");
		_ds.display(this.orderidlist, "orderidlist");
		_ds.display(this.imei, "imei");
		_ds.display(this.version, "version");
	}

	/**
	 * Values are appended without labels; every call passes true to add a separator except the
	 * last, version, which passes false.
	 */
	public void displaySimple(StringBuilder _os, int _level) 
	{
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.displaySimple(this.location, true);
		_ds.displaySimple(this.orderidlist, true);
		_ds.displaySimple(this.imei, true);
		_ds.displaySimple(this.version, false);
	}

	public String className() {
		return "ralsaRix.roadreqTaskUnLockList";
	}

	public String fullClassName() {
		return "ralsaRix.roadreqTaskUnLockList";
	}
}
