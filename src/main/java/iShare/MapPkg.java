/*
 * Holds one map package record as a JCE struct of fourteen public fields with plain getters and
 * setters. writeTo sends the fields in declaration order under tags 0 through 13, and readFrom
 * reads them back under the same tags, all marked required. Both methods, and any peer reading
 * this struct, must keep the same tag-to-field mapping. display prints each field with its name,
 * displaySimple prints the values only, and equals compares all fourteen fields.
 */
package iShare;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

/**
 * 地图包裹信息
 */
public final class MapPkg extends JceStruct implements Cloneable
{
	public String pkg_id = "";

	public long pkg_orderid = 0;

	public String pkg_name = "";

	public double pkg_len = (double)0.0;

	public int pkg_state = 0;

	public int pkg_lock = 0;
	
	public String pkg_deadtime = "";
	
	public String pkg_cycle = "";

	public double pkg_price = (double)0.0;

	public double pkg_distance = (double)0.0;

	public int pkg_type = 0;

	/**
	 * Starts as null; a Point is assigned by the full constructor, setPkg_pos or readFrom.
	 */
	public Point pkg_pos = null;
	
	public int pkg_accept = 0;
	
	public double record_rate = (double)0.0;

	public MapPkg()
	{
	}
	
	/**
	 * Stores each argument as given, so the Point reference is shared with the caller, not copied.
	 */
	public MapPkg(String pkg_id, long pkg_orderid, String pkg_name, double pkg_len, int pkg_state,int pkg_lock,
			String pkg_deadtime,String pkg_cycle,double pkg_price,double pkg_distance,int pkg_type,
			Point pkg_pos,int pkg_accept, double record_rate)
	{
		this.pkg_id = pkg_id;
		this.pkg_orderid = pkg_orderid;
		this.pkg_name = pkg_name;
		this.pkg_len = pkg_len;
		this.pkg_state = pkg_state;
		this.pkg_lock = pkg_lock;
		this.pkg_deadtime = pkg_deadtime;
		this.pkg_cycle = pkg_cycle;
		this.pkg_price = pkg_price;
		this.pkg_distance = pkg_distance;
		this.pkg_type = pkg_type;
		this.pkg_pos = pkg_pos;
		this.pkg_accept = pkg_accept;
		this.record_rate = record_rate;
	}

	public String getPkg_id()
	{
		return pkg_id;
	}

	public void setPkg_id(String pkg_id)
	{
		this.pkg_id = pkg_id;
	}

	public long getPkg_orderid()
	{
		return pkg_orderid;
	}

	public void setPkg_orderid(long pkg_orderid)
	{
		this.pkg_orderid = pkg_orderid;
	}

	public String getPkg_name()
	{
		return pkg_name;
	}

	public void setPkg_name(String pkg_name)
	{
		this.pkg_name = pkg_name;
	}

	public double getPkg_len()
	{
		return pkg_len;
	}

	public void setPkg_len(double pkg_len)
	{
		this.pkg_len = pkg_len;
	}

	public int getPkg_state()
	{
		return pkg_state;
	}

	public void setPkg_state(int pkg_state)
	{
		this.pkg_state = pkg_state;
	}
	
	public int getPkg_lock() {
		return pkg_lock;
	}
	public void setPkg_lock(int pkg_lock) {
		this.pkg_lock = pkg_lock;
	}
	
	public String getPkg_deadtime() {
		return pkg_deadtime;
	}
	public void setPkg_deadtime(String pkg_deadtime) {
		this.pkg_deadtime = pkg_deadtime;
	}
	
	public String getPkg_cycle() {
		return pkg_cycle;
	}
	public void setPkg_cycle(String pkg_cycle) {
		this.pkg_cycle = pkg_cycle;
	}
	public double getPkg_price()
	{
		return pkg_price;
	}

	public void setPkg_price(double pkg_price)
	{
		this.pkg_price = pkg_price;
	}

	public double getPkg_distance()
	{
		return pkg_distance;
	}

	public void setPkg_distance(double pkg_distance)
	{
		this.pkg_distance = pkg_distance;
	}

	public int getPkg_type()
	{
		return pkg_type;
	}

	public void setPkg_type(int pkg_type)
	{
		this.pkg_type = pkg_type;
	}

	public Point getPkg_pos()
	{
		return pkg_pos;
	}

	public void setPkg_pos(Point pkg_pos)
	{
		this.pkg_pos = pkg_pos;
	}
	
	
	public int getPkg_accept() {
		return pkg_accept;
	}
	public void setPkg_accept(int pkg_accept) {
		this.pkg_accept = pkg_accept;
	}
	
	public double getRecord_rate() {
		return record_rate;
	}
	public void setRecord_rate(double record_rate) {
		this.record_rate = record_rate;
	}
	
	/**
	 * Returns false for null; otherwise the result is true only when every one of the fourteen
	 * fields matches under JceUtil.equals, including pkg_pos.
	 */
	@Override
	public boolean equals(Object other)
	{
		if (other == null)
		{
			return false;
		}
		MapPkg that = (MapPkg) other;
		return (JceUtil.equals(this.pkg_id, that.pkg_id)&&JceUtil.equals(this.pkg_orderid, that.pkg_orderid)
				&&JceUtil.equals(this.pkg_name, that.pkg_name)&&JceUtil.equals(this.pkg_len, that.pkg_len)
				&&JceUtil.equals(this.pkg_state, that.pkg_state)&&JceUtil.equals(this.pkg_lock, that.pkg_lock)
				&&JceUtil.equals(this.pkg_deadtime, that.pkg_deadtime)
				&&JceUtil.equals(this.pkg_cycle, that.pkg_cycle)&&JceUtil.equals(this.pkg_price, that.pkg_price)
				&&JceUtil.equals(this.pkg_distance, that.pkg_distance)&&JceUtil.equals(this.pkg_type, that.pkg_type)
				&&JceUtil.equals(this.pkg_pos, that.pkg_pos)&&JceUtil.equals(this.pkg_accept, that.pkg_accept)
				&&JceUtil.equals(this.record_rate, that.record_rate));
	}

	/**
	 * Each call prints a stack trace and then returns 0, so every instance hashes to the same
	 * value.
	 */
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

	/**
	 * Object.clone makes a shallow copy, so the clone shares its pkg_pos Point with the original;
	 * o stays null only if the clone call throws.
	 */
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

	/**
	 * Tag numbers here must match the ones in readFrom: pkg_id goes out as tag 0 and record_rate
	 * as tag 13, with the other fields in between in declaration order.
	 */
	@Override
	public void writeTo(JceOutputStream _os)
	{
		_os.write(this.pkg_id, 0);
		_os.write(this.pkg_orderid, 1);
		_os.write(this.pkg_name, 2);
		_os.write(this.pkg_len, 3);
		_os.write(this.pkg_state, 4);
		_os.write(this.pkg_lock,5);
		_os.write(this.pkg_deadtime, 6);
		_os.write(this.pkg_cycle, 7);
		_os.write(this.pkg_price, 8);
		_os.write(this.pkg_distance, 9);
		_os.write(this.pkg_type, 10);
		_os.write(this.pkg_pos,11);
		_os.write(this.pkg_accept,12);
		_os.write(this.record_rate,13);
	}
	
	
	static int cache_pkg_state;

	/**
	 * Template Point handed to the stream when reading tag 11; readFrom casts the returned object
	 * to Point and stores it in pkg_pos.
	 */
	static Point cache_pkg_pos = new Point();

	/**
	 * Every read passes true as the required flag. Each primitive read passes the field's current
	 * value so the overload for its type is chosen; for example, pkg_orderid is a long, so tag 1
	 * uses the long read. The result of every read replaces the field.
	 */
	@Override
	public void readFrom(JceInputStream _is)
	{
		this.pkg_id = _is.readString(0,true);
		this.pkg_orderid = _is.read(pkg_orderid, 1,true);
		this.pkg_name = _is.readString(2,true);
		this.pkg_len = _is.read(pkg_len, 3,true);
		this.pkg_state = _is.read(pkg_state, 4,true);
		this.pkg_lock = _is.read(pkg_lock, 5,true);
		this.pkg_deadtime = _is.readString(6,true);
		this.pkg_cycle = _is.readString(7,true);
		this.pkg_price = _is.read(pkg_price,8,true);
		this.pkg_distance = _is.read(pkg_distance,9,true);
		this.pkg_type = _is.read(pkg_type, 10,true);
		this.pkg_pos = (Point) _is.read(cache_pkg_pos,11,true);
		this.pkg_accept = _is.read(pkg_accept, 12,true);
		this.record_rate = _is.read(record_rate, 13,true);
	}

	/**
	 * Prints one labelled entry per field, in the same order as the write tags, at indent level
	 * _level.
	 */
	@Override
	public void display(StringBuilder _os, int _level)
	{
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(this.pkg_id, "pkg_id");
		_ds.display(this.pkg_orderid, "pkg_orderid");
		_ds.display(this.pkg_name, "pkg_name");
		_ds.display(this.pkg_len,"pkg_len");
		_ds.display(this.pkg_state, "pkg_state");
		_ds.display(this.pkg_lock, "pkg_lock");
		_ds.display(this.pkg_deadtime,"pkg_deadtime");
		_ds.display(this.pkg_cycle,"pkg_cycle");
		_ds.display(this.pkg_price, "pkg_price");
		_ds.display(this.pkg_distance,"pkg_distance");
		_ds.display(this.pkg_type,"pkg_type");
		_ds.display(this.pkg_pos, "pkg_pos");
		_ds.display(this.pkg_accept, "pkg_accept");
		_ds.display(this.record_rate,"record_rate");
	}

	/**
	 * Prints only the values; the true flag asks for a separator after each value, and false on
	 * record_rate leaves none after the last.
	 */
	@Override
	public void displaySimple(StringBuilder _os, int _level)
	{
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.displaySimple(this.pkg_id, true);
		_ds.displaySimple(this.pkg_orderid, true);
		_ds.displaySimple(this.pkg_name, true);
		_ds.displaySimple(this.pkg_len, true);
		_ds.displaySimple(this.pkg_state, true);
		_ds.displaySimple(this.pkg_lock, true);
		_ds.displaySimple(this.pkg_deadtime, true);
		_ds.displaySimple(this.pkg_cycle, true);
		_ds.displaySimple(this.pkg_price, true);
		_ds.displaySimple(this.pkg_distance, true);
		_ds.displaySimple(this.pkg_type, true);
		_ds.displaySimple(this.pkg_pos, true);
		_ds.displaySimple(this.pkg_accept, true);
		_ds.displaySimple(this.record_rate, false);
	}
	
	/**
	 * Both name methods return the same package-qualified name.
	 */
	public String className()
	{
		return "iShare.MapPkg";
	}

	public String fullClassName()
	{
		return "iShare.MapPkg";
	}

}
