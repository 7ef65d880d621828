/*
 * Carries one location-based task record of nineteen values: text fields, integer counters,
 * double-precision amounts and coordinates, and seven boolean flags that default to true. writeTo
 * and readFrom move the fields through a JCE stream under tags 0 to 18 in declaration order, so
 * the two methods must stay in step. display and displaySimple render the same fields as text.
 * poirsqTaskListByLocation decodes lists of this type.
 */
package iShare;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class poirsqTaskByLocation extends JceStruct implements Cloneable
{

	/**
	 * Each public field maps to one JCE tag, from rawid at tag 0 down to minprice at tag 18;
	 * renumbering or reordering tags makes readFrom misread data written with the old numbering.
	 */
	public String rawid;
	public int batchid;
	public String name;
	public int data_type;
	public String address;
	public String phone;
	public int isvalidnum;
	public double amount;
	public double longitude;
	public double latitude;
	public double distance;
	public boolean bfront;
	public boolean baddress;
	public boolean bphone;
	public boolean bnavi;
	public boolean bscenavi;
	public boolean bentrance;
	public boolean bfees;
	public double minprice;

	/**
	 * Strings start as empty text rather than null, numbers at zero, and all seven flags at true,
	 * so writeTo never meets a null string on a freshly built instance.
	 */
	public poirsqTaskByLocation()
	{
		rawid = "";
		batchid = 0;
		name = "";
		data_type = 0;
		address = "";
		phone = "";
		isvalidnum = 0;
		amount = 0.0D;
		longitude = 0.0D;
		latitude = 0.0D;
		distance = 0.0D;
		bfront = true;
		baddress = true;
		bphone = true;
		bnavi = true;
		bscenavi = true;
		bentrance = true;
		bfees = true;
		minprice = 0.0D;
	}

	/**
	 * Stores every argument as given, with no range or null checks, so a null string passed here
	 * reaches writeTo unchanged.
	 */
	public poirsqTaskByLocation(String rawid, int batchid, String name, int data_type, String address, String phone, int isvalidnum, double amount, 
			double longitude, double latitude, double distance, boolean bfront, boolean baddress, boolean bphone, boolean bnavi, 
			boolean bscenavi, boolean bentrance, boolean bfees, double minprice)
	{
		this.rawid = rawid;
		this.batchid = batchid;
		this.name = name;
		this.data_type = data_type;
		this.address = address;
		this.phone = phone;
		this.isvalidnum = isvalidnum;
		this.amount = amount;
		this.longitude = longitude;
		this.latitude = latitude;
		this.distance = distance;
		this.bfront = bfront;
		this.baddress = baddress;
		this.bphone = bphone;
		this.bnavi = bnavi;
		this.bscenavi = bscenavi;
		this.bentrance = bentrance;
		this.bfees = bfees;
		this.minprice = minprice;
	}

	/**
	 * The accessors that follow neither copy nor validate the values they store or return.
	 */
	public String getRawid()
	{
		return rawid;
	}

	public void setRawid(String rawid)
	{
		this.rawid = rawid;
	}

	public int getBatchid()
	{
		return batchid;
	}

	public void setBatchid(int batchid)
	{
		this.batchid = batchid;
	}

	public String getName()
	{
		return name;
	}

	public void setName(String name)
	{
		this.name = name;
	}

	public int getData_type()
	{
		return data_type;
	}

	public void setData_type(int data_type)
	{
		this.data_type = data_type;
	}

	public String getAddress()
	{
		return address;
	}

	public void setAddress(String address)
	{
		this.address = address;
	}

	public String getPhone()
	{
		return phone;
	}

	public void setPhone(String phone)
	{
		this.phone = phone;
	}

	public int getIsvalidnum()
	{
		return isvalidnum;
	}

	public void setIsvalidnum(int isvalidnum)
	{
		this.isvalidnum = isvalidnum;
	}

	public double getAmount()
	{
		return amount;
	}

	public void setAmount(double amount)
	{
		this.amount = amount;
	}

	public double getLongitude()
	{
		return longitude;
	}

	public void setLongitude(double longitude)
	{
		this.longitude = longitude;
	}

	public double getLatitude()
	{
		return latitude;
	}

	public void setLatitude(double latitude)
	{
		this.latitude = latitude;
	}

	public double getDistance()
	{
		return distance;
	}

	public void setDistance(double distance)
	{
		this.distance = distance;
	}

	public boolean getBfront()
	{
		return bfront;
	}

	public void setBfront(boolean bfront)
	{
		this.bfront = bfront;
	}

	public boolean getBaddress()
	{
		return baddress;
	}

	public void setBaddress(boolean baddress)
	{
		this.baddress = baddress;
	}

	public boolean getBphone()
	{
		return bphone;
	}

	public void setBphone(boolean bphone)
	{
		this.bphone = bphone;
	}

	public boolean getBnavi()
	{
		return bnavi;
	}

	public void setBnavi(boolean bnavi)
	{
		this.bnavi = bnavi;
	}

	public boolean getBscenavi()
	{
		return bscenavi;
	}

	public void setBscenavi(boolean bscenavi)
	{
		this.bscenavi = bscenavi;
	}

	public boolean getBentrance()
	{
		return bentrance;
	}

	public void setBentrance(boolean bentrance)
	{
		this.bentrance = bentrance;
	}

	public boolean getBfees()
	{
		return bfees;
	}

	public void setBfees(boolean bfees)
	{
		this.bfees = bfees;
	}

	public double getMinprice()
	{
		return minprice;
	}

	public void setMinprice(double minprice)
	{
		this.minprice = minprice;
	}

	/**
	 * Compares all nineteen fields pairwise through JceUtil.equals and stops at the first
	 * difference; a null argument gives false.
	 */
	public boolean equals(Object o)
	{
		if(o == null)
			return false;
		poirsqTaskByLocation t = (poirsqTaskByLocation)o;
		return JceUtil.equals(rawid, t.rawid) && JceUtil.equals(batchid, t.batchid) && JceUtil.equals(name, t.name) && JceUtil.equals(data_type, t.data_type) && JceUtil.equals(address, t.address) && JceUtil.equals(phone, t.phone) && JceUtil.equals(isvalidnum, t.isvalidnum) && JceUtil.equals(amount, t.amount) && JceUtil.equals(longitude, t.longitude) && JceUtil.equals(latitude, t.latitude) && JceUtil.equals(distance, t.distance) && JceUtil.equals(bfront, t.bfront) && JceUtil.equals(baddress, t.baddress) && JceUtil.equals(bphone, t.bphone) && JceUtil.equals(bnavi, t.bnavi) && JceUtil.equals(bscenavi, t.bscenavi) && JceUtil.equals(bentrance, t.bentrance) && JceUtil.equals(bfees, t.bfees) && JceUtil.equals(minprice, t.minprice);
	}

	/**
	 * Prints a stack trace and returns 0 on every call, so every instance hashes to 0 whatever its
	 * field values.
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

	/**
	 * The class implements Cloneable, so Object.clone does not throw here and the result is a
	 * shallow field-by-field copy sharing the same string objects.
	 */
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

	/**
	 * Writes the fields in tag order 0 to 18; the write overload is picked by each field's Java
	 * type, so changing a field's type changes how it is encoded.
	 */
	public void writeTo(JceOutputStream _os)
	{
		_os.write(rawid, 0);
		_os.write(batchid, 1);
		_os.write(name, 2);
		_os.write(data_type, 3);
		_os.write(address, 4);
		_os.write(phone, 5);
		_os.write(isvalidnum, 6);
		_os.write(amount, 7);
		_os.write(longitude, 8);
		_os.write(latitude, 9);
		_os.write(distance, 10);
		_os.write(bfront, 11);
		_os.write(baddress, 12);
		_os.write(bphone, 13);
		_os.write(bnavi, 14);
		_os.write(bscenavi, 15);
		_os.write(bentrance, 16);
		_os.write(bfees, 17);
		_os.write(minprice, 18);
	}

	/**
	 * Reads each tag back in the same order writeTo uses, with the required flag set on all
	 * nineteen, so input lacking any tag fails to decode rather than keeping defaults.
	 */
	public void readFrom(JceInputStream _is)
	{
		rawid = _is.readString(0, true);
		// The current field value is passed only to pick the matching primitive overload of read;
		// the decoded value replaces it.
		batchid = _is.read(batchid, 1, true);
		name = _is.readString(2, true);
		data_type = _is.read(data_type, 3, true);
		address = _is.readString(4, true);
		phone = _is.readString(5, true);
		isvalidnum = _is.read(isvalidnum, 6, true);
		amount = _is.read(amount, 7, true);
		
		longitude = _is.read(longitude, 8, true);
		latitude = _is.read(latitude, 9, true);
		distance = _is.read(distance, 10, true);
		bfront = _is.read(bfront, 11, true);
		baddress = _is.read(baddress, 12, true);
		bphone = _is.read(bphone, 13, true);
		bnavi = _is.read(bnavi, 14, true);
		bscenavi = _is.read(bscenavi, 15, true);
		bentrance = _is.read(bentrance, 16, true);
		bfees = _is.read(bfees, 17, true);
		minprice = _is.read(minprice, 18, true);
	}

	/**
	 * Appends each field with its name at indentation level _level, in the same order as the tags.
	 */
	public void display(StringBuilder _os, int _level)
	{
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(rawid, "rawid");
		_ds.display(batchid, "batchid");
		_ds.display(name, "name");
		_ds.display(data_type, "data_type");
		_ds.display(address, "address");
		_ds.display(phone, "phone");
		_ds.display(isvalidnum, "isvalidnum");
		_ds.display(amount, "amount");
		_ds.display(longitude, "longitude");
		_ds.display(latitude, "latitude");
		_ds.display(distance, "distance");
		_ds.display(bfront, "bfront");
		_ds.display(baddress, "baddress");
		_ds.display(bphone, "bphone");
		_ds.display(bnavi, "bnavi");
		_ds.display(bscenavi, "bscenavi");
		_ds.display(bentrance, "bentrance");
		_ds.display(bfees, "bfees");
		_ds.display(minprice, "minprice");
	}

	/**
	 * Appends values only, without names; every call but the last passes true, which asks the
	 * displayer for a separator after that value, so none trails minprice.
	 */
	public void displaySimple(StringBuilder _os, int _level)
	{
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.displaySimple(rawid, true);
		_ds.displaySimple(batchid, true);
		_ds.displaySimple(name, true);
		_ds.displaySimple(data_type, true);
		_ds.displaySimple(address, true);
		_ds.displaySimple(phone, true);
		_ds.displaySimple(isvalidnum, true);
		_ds.displaySimple(amount, true);
		_ds.displaySimple(longitude, true);
		_ds.displaySimple(latitude, true);
		_ds.displaySimple(distance, true);
		_ds.displaySimple(bfront, true);
		_ds.displaySimple(baddress, true);
		_ds.displaySimple(bphone, true);
		_ds.displaySimple(bnavi, true);
		_ds.displaySimple(bscenavi, true);
		_ds.displaySimple(bentrance, true);
		_ds.displaySimple(bfees, true);
		_ds.displaySimple(minprice, false);
	}

	/**
	 * className and fullClassName return the same package-qualified string.
	 */
	public String className()
	{
		return "iShare.poirsqTaskByLocation";
	}

	public String fullClassName()
	{
		return "iShare.poirsqTaskByLocation";
	}
}
