/*
 * Request message that carries a caller's CommonInfo context, a location Point, a numeric order id
 * and a region string, encoded as tag-numbered fields through the JCE stream classes. writeTo
 * emits the four fields under tags 0 to 3 in declaration order, and readFrom reads them back under
 * the same tags, each marked required. The two static template objects are created once in the
 * static block and handed to readFrom so that the stream knows which struct types to decode into.
 */
package iShare;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class getBusCheckResultReq extends JceStruct implements Cloneable
{
	/**
	 * Shared template, one object for every instance, passed to the input stream so that tag 0
	 * decodes as a CommonInfo.
	 */
	static CommonInfo cache_common;
	/**
	 * Shared template that makes tag 1 decode as a Point.
	 */
	static Point cache_user_location;

	public CommonInfo common = null;
	public Point user_location = null;
	public long order_id = 0;
	public String region_id = "";

	public getBusCheckResultReq() {
	}

	public getBusCheckResultReq(CommonInfo common,Point user_location,long order_id,String region_id) {
		this.common = common;
		this.user_location = user_location;
		this.order_id = order_id;
		this.region_id = region_id;
	}

	public CommonInfo getCommon() {
		return this.common;
	}

	public void setCommon(CommonInfo common) {
		this.common = common;
	}

	public Point getUser_location() {
		return this.user_location;
	}

	public void setUser_location(Point user_location) {
		this.user_location = user_location;
	}

	public long getOrder_id() {
		return this.order_id;
	}

	public void setOrder_id(long order_id) {
		this.order_id = order_id;
	}

	public String getRegion_id() {
		return this.region_id;
	}

	public void setRegion_id(String region_id) {
		this.region_id = region_id;
	}

	public boolean equals(Object o) {
		if (o == null)
			return false;
		// Callers must pass a getBusCheckResultReq or null, because any other type makes this cast
		// throw ClassCastException.
		getBusCheckResultReq other = (getBusCheckResultReq)o;
		return (
		JceUtil.equals(this.common, other.common)
		&&JceUtil.equals(this.user_location, other.user_location)
		&&JceUtil.equals(this.order_id, other.order_id)
		&&JceUtil.equals(this.region_id, other.region_id)
		);
	}

	public int hashCode() {
		try {
			throw new Exception("Need define key first!");
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return 0;
	}

	public Object clone() {
		Object o = null;
		try {
			// Object.clone makes a field-by-field copy, so the copy shares the same CommonInfo and
			// Point objects as this instance.
			o = (getBusCheckResultReq)super.clone();
		} catch (CloneNotSupportedException ex) {
		}
		return o;
	}

	/**
	 * These tag numbers must match readFrom and the peer's schema, because renumbering a field
	 * breaks decoding on the other side.
	 */
	public void writeTo(JceOutputStream _os) {
		_os.write(this.common, 0);
		_os.write(this.user_location, 1);
		_os.write(this.order_id, 2);
		_os.write(this.region_id, 3);
	}

	public void readFrom(JceInputStream _is) {
		// Each read passes true for required, so a stream that lacks any of tags 0 to 3 does not
		// decode into this request.
		this.common = ((CommonInfo)_is.read(cache_common, 0, true));
		this.user_location = ((Point)_is.read(cache_user_location, 1, true));
		this.order_id = _is.read(this.order_id, 2, true);
		this.region_id = _is.readString(3, true);
	}

	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(this.common, "common");
		_ds.display(this.user_location, "user_location");
		_ds.display(this.order_id, "order_id");
		_ds.display(this.region_id, "region_id");
	}

	public void displaySimple(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.displaySimple(this.common, true);
		_ds.displaySimple(this.user_location, true);
		_ds.displaySimple(this.order_id, true);
		_ds.displaySimple(this.region_id, false);
	}

	public String className()
	{
		return "iShare.getBusCheckResultReq";
	}

	public String fullClassName() {
		return "iShare.getBusCheckResultReq";
	}

	static {
		cache_common = new CommonInfo();
		cache_user_location = new Point();
	}
}
