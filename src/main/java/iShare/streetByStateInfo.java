/*
 * Describes a named priced entry: a total price, an integer distance, an expiry time kept as text,
 * and three unit prices, encoded at tags 0 to 6. Every field is required on read, so a stream
 * missing any tag fails to decode. writeTo and readFrom follow the same tag order, and equals
 * compares all seven fields one by one. No method relates total_price to the unit prices or
 * distance; each value is stored exactly as set.
 */
package iShare;

public final class streetByStateInfo extends com.qq.taf.jce.JceStruct implements Cloneable
{
	public String name = "";
	/**
	 * Stored and compared as a double exactly as given; nothing here rounds it to a currency unit.
	 */
	public double total_price = 0;
	public int distance = 0;
	/**
	 * Plain text as far as this class goes; no parsing or format check happens on write or read.
	 */
	public String expire_time = "";
	public double poi_unit_price = 0;
	public double mile_unit_price = 0;
	public double base_unit_price = 0;

	public streetByStateInfo()
	{
	}
	public streetByStateInfo(String name, double total_price, int distance, String expire_time, double poi_unit_price, double mile_unit_price, double base_unit_price)
	{
		this.name = name;
		this.total_price = total_price;
		// An int, unlike the prices; this class does not fix its unit.
		this.distance = distance;
		this.expire_time = expire_time;
		this.poi_unit_price = poi_unit_price;
		this.mile_unit_price = mile_unit_price;
		this.base_unit_price = base_unit_price;
	}
	public String getName()
	{
		return name;
	}
	public void setName(String name)
	{
		this.name = name;
	}
	public double getTotal_price()
	{
		return total_price;
	}
	public void setTotal_price(double total_price)
	{
		this.total_price = total_price;
	}
	public int getDistance()
	{
		return distance;
	}
	public void setDistance(int distance)
	{
		this.distance = distance;
	}
	public String getExpire_time()
	{
		return expire_time;
	}
	public void setExpire_time(String expire_time)
	{
		this.expire_time = expire_time;
	}
	public double getPoi_unit_price()
	{
		return poi_unit_price;
	}
	public void setPoi_unit_price(double poi_unit_price)
	{
		this.poi_unit_price = poi_unit_price;
	}
	public double getMile_unit_price()
	{
		return mile_unit_price;
	}
	public void setMile_unit_price(double mile_unit_price)
	{
		this.mile_unit_price = mile_unit_price;
	}
	public double getBase_unit_price()
	{
		return base_unit_price;
	}
	public void setBase_unit_price(double base_unit_price)
	{
		this.base_unit_price = base_unit_price;
	}
	public boolean equals(Object o)
	{
		if (o == null)
		{
			return false;
		}
		streetByStateInfo t = (streetByStateInfo) o;
		// Seven comparisons joined by &&, so the first mismatch ends the check.
		return (com.qq.taf.jce.JceUtil.equals(name, t.name)) && (com.qq.taf.jce.JceUtil.equals(total_price, t.total_price)) && (com.qq.taf.jce.JceUtil.equals(distance, t.distance)) && (com.qq.taf.jce.JceUtil.equals(expire_time, t.expire_time)) && (com.qq.taf.jce.JceUtil.equals(poi_unit_price, t.poi_unit_price)) && (com.qq.taf.jce.JceUtil.equals(mile_unit_price, t.mile_unit_price)) && (com.qq.taf.jce.JceUtil.equals(base_unit_price, t.base_unit_price));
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
	 * Seven tags, 0 to 6, in field order; a new field needs the next free tag in both this method
	 * and readFrom.
	 */
	public void writeTo(com.qq.taf.jce.JceOutputStream _os)
	{
		_os.write(name, 0);
		_os.write(total_price, 1);
		_os.write(distance, 2);
		_os.write(expire_time, 3);
		_os.write(poi_unit_price, 4);
		_os.write(mile_unit_price, 5);
		_os.write(base_unit_price, 6);
	}
	public void readFrom(com.qq.taf.jce.JceInputStream _is)
	{
		name = _is.readString(0, true);
		// Each read gets the field's current value only to pick the matching overload; because the
		// field is required, a missing tag fails instead of keeping that value.
		total_price = _is.read(total_price, 1, true);
		distance = _is.read(distance, 2, true);
		expire_time = _is.readString(3, true);
		poi_unit_price = _is.read(poi_unit_price, 4, true);
		mile_unit_price = _is.read(mile_unit_price, 5, true);
		base_unit_price = _is.read(base_unit_price, 6, true);
	}
	public void display(StringBuilder _os, int _level)
	{
		com.qq.taf.jce.JceDisplayer _ds = new com.qq.taf.jce.JceDisplayer(_os, _level);
		_ds.display(name, "name");
		_ds.display(total_price, "total_price");
		_ds.display(distance, "distance");
		_ds.display(expire_time, "expire_time");
		_ds.display(poi_unit_price, "poi_unit_price");
		_ds.display(mile_unit_price, "mile_unit_price");
		_ds.display(base_unit_price, "base_unit_price");
	}
	public void displaySimple(StringBuilder _os, int _level)
	{
		com.qq.taf.jce.JceDisplayer _ds = new com.qq.taf.jce.JceDisplayer(_os, _level);
		// Separators follow the first six fields; base_unit_price, the last, passes false.
		_ds.displaySimple(name, true);
		_ds.displaySimple(total_price, true);
		_ds.displaySimple(distance, true);
		_ds.displaySimple(expire_time, true);
		_ds.displaySimple(poi_unit_price, true);
		_ds.displaySimple(mile_unit_price, true);
		_ds.displaySimple(base_unit_price, false);
	}
	public String className() 
	{
		return "iShare.streetByStateInfo";
	}
	public String fullClassName() 
	{
		return "iShare.streetByStateInfo";
	}
}
