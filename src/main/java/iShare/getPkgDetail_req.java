/*
 * Holds a request for one package's detail and converts it to and from the JCE tagged binary form.
 * writeTo emits the five fields under tags 0 to 4, and readFrom reads them back under the same
 * tags. Both methods must change together whenever a field is added or renumbered. The static
 * cache instances act as type prototypes for decoding the two nested structs. display and
 * displaySimple render the same fields in the same order for logging.
 */
package iShare;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class getPkgDetail_req extends JceStruct implements Cloneable
{
	public CommonInfo common = null;
	public String pkg_id = "";
	public long pkg_orderid = 0;
	public Point user_location = null;
	public boolean only_update_state = true;

	public getPkgDetail_req()
	{
	}

	public getPkgDetail_req(CommonInfo common, String pkg_id, long pkg_orderid, Point user_location, boolean only_update_state)
	{
		this.common = common;
		this.pkg_id = pkg_id;
		this.pkg_orderid = pkg_orderid;
		this.user_location = user_location;
		this.only_update_state = only_update_state;
	}

	public CommonInfo getCommon()
	{
		return common;
	}

	public void setCommon(CommonInfo common)
	{
		this.common = common;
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

	public Point getUser_location()
	{
		return user_location;
	}

	public void setUser_location(Point user_location)
	{
		this.user_location = user_location;
	}

	public boolean getOnly_update_state()
	{
		return only_update_state;
	}

	public void setOnly_update_state(boolean only_update_state)
	{
		this.only_update_state = only_update_state;
	}

	/**
	 * Compares the five fields one by one through JceUtil.equals, in tag order, and stops at the
	 * first field that differs.
	 */
	public boolean equals(Object o)
	{
		if (o == null)
		{
			return false;
		}
		getPkgDetail_req t = (getPkgDetail_req) o;
		return (
		JceUtil.equals(this.common, t.common) && 
		JceUtil.equals(this.pkg_id, t.pkg_id) && 
		JceUtil.equals(this.pkg_orderid, t.pkg_orderid) && 
		JceUtil.equals(this.user_location, t.user_location) && 
		JceUtil.equals(this.only_update_state, t.only_update_state));
	}

	/**
	 * Every instance hashes to 0, and each call first prints the stack trace of a freshly thrown
	 * exception.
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
			o = (getPkgDetail_req) super.clone();
		}
		catch (CloneNotSupportedException ex)
		{}
		return o;
	}

	/**
	 * These tag numbers must match the ones in readFrom. A mismatch would put values into the
	 * wrong fields or make decoding fail.
	 */
	public void writeTo(JceOutputStream _os)
	{
		_os.write(common, 0);
		_os.write(pkg_id, 1);
		_os.write(pkg_orderid, 2);
		_os.write(user_location, 3);
		_os.write(only_update_state, 4);
	}
	/**
	 * Prototype the reader uses to know that tag 0 holds a CommonInfo struct.
	 */
	static CommonInfo cache_common = new CommonInfo();

	static Point cache_user_location = new Point();

	public void readFrom(JceInputStream _is)
	{
		// The true argument marks each field as required, so input missing any of tags 0 to 4
		// fails to decode instead of keeping the defaults.
		this.common = (CommonInfo) _is.read(cache_common, 0, true);
		this.pkg_id = _is.readString(1, true);
		// For primitive fields, the current field value is passed in as the reader's default.
		this.pkg_orderid = _is.read(this.pkg_orderid, 2, true);
		this.user_location = (Point) _is.read(cache_user_location, 3, true);
		this.only_update_state = _is.read(this.only_update_state, 4, true);
	}

	public void display(StringBuilder _os, int _level)
	{
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(common, "common");
		_ds.display(pkg_id, "pkg_id");
		_ds.display(pkg_orderid, "pkg_orderid");
		_ds.display(user_location, "user_location");
		_ds.display(only_update_state, "only_update_state");
	}

	public void displaySimple(StringBuilder _os, int _level)
	{
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.displaySimple(common, true);
		_ds.displaySimple(pkg_id, true);
		_ds.displaySimple(pkg_orderid, true);
		_ds.displaySimple(user_location, true);
		// Only the last field passes false, which marks it as the end of the one-line rendering.
		_ds.displaySimple(only_update_state, false);
	}

	public String className()
	{
		return "iShare.getPkgDetail_req";
	}

	public String fullClassName()
	{
		return "iShare.getPkgDetail_req";
	}
}
