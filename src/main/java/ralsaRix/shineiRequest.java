/*
 * Holds one request as a JCE struct with five fields: a nested reqUserLocation, three strings and
 * an int. writeTo encodes them and readFrom decodes them under tags 0 to 4. The static block
 * creates one reqUserLocation that readFrom uses as the template when decoding tag 0. equals
 * compares the five fields through JceUtil, and display and displaySimple append them in tag
 * order.
 */
package ralsaRix;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class shineiRequest extends JceStruct implements Cloneable {

	static {
		// they are semi-initialized data.
		cache_location = new reqUserLocation();
	}

	public shineiRequest() {
	}

	/**
	 * Keeps the passed location by reference, so later edits to that reqUserLocation show through
	 * this request.
	 */
	public shineiRequest(reqUserLocation location, String orderid, String imei, String version, int taskType) {
		this.location = location;
		this.orderid = orderid;
		this.imei = imei;
		this.version = version;
		this.taskType = taskType;
	}

	public String className() {
		return "ralsaRix.shineiRequest";
	}

	public String fullClassName() {
		return "ralsaRix.shineiRequest";
	}

	public reqUserLocation getLocation() {
		return location;
	}

	public void setLocation(reqUserLocation location) {
		this.location = location;
	}

	public String getOrderid() {
		return orderid;
	}

	public void setOrderid(String orderid) {
		this.orderid = orderid;
	}

	public String getImei() {
		return imei;
	}

	public void setImei(String imei) {
		this.imei = imei;
	}

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public int getTaskType() {
		return taskType;
	}

	public void setTaskType(int taskType) {
		this.taskType = taskType;
	}

	public boolean equals(Object o) {
		if (null == o) {
			return false;
		}
		shineiRequest other = (shineiRequest) o;
		return (JceUtil.equals(this.location, other.location) && JceUtil.equals(this.orderid, other.orderid) && JceUtil.equals(this.imei, other.imei) && JceUtil.equals(this.version, other.version) && JceUtil.equals(this.taskType, other.taskType));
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
			o = super.clone();
		} catch (CloneNotSupportedException ex) {
		}
		return o;
	}

	/**
	 * Writes all five fields without null checks, in tag order 0 to 4, using the same tags
	 * readFrom expects.
	 */
	public void writeTo(JceOutputStream _os) {
		_os.write(this.location, 0);
		_os.write(this.orderid, 1);
		_os.write(this.imei, 2);
		_os.write(this.version, 3);
		_os.write(this.taskType, 4);
	}

	/**
	 * Tags 0 to 3 are required; taskType (tag 4) is optional and keeps its current value when
	 * absent, which is 0 on a fresh object. The location is decoded with cache_location as its
	 * type template.
	 */
	public void readFrom(JceInputStream _is) {
		this.location = (reqUserLocation) _is.read(cache_location, 0, true);
		this.orderid = _is.readString(1, true);
		this.imei = _is.readString(2, true);
		this.version = _is.readString(3, true);
		this.taskType = _is.read(this.taskType, 4, false);
	}

	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(this.location, "location");
		_ds.display(this.orderid, "orderid");
		_ds.display(this.imei, "imei");
		_ds.display(this.version, "version");
		_ds.display(this.taskType, "taskType");
	}

	public void displaySimple(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.displaySimple(this.location, true);
		_ds.displaySimple(this.orderid, true);
		_ds.displaySimple(this.imei, true);
		_ds.displaySimple(this.version, true);
		// The flag is false only for taskType, so no separator follows the last value.
		_ds.displaySimple(this.taskType, false);
	}

	/**
	 * Fields start as a null location, empty strings and 0.
	 */
	public reqUserLocation location = null;

	public String orderid = "";

	public String imei = "";

	public String version = "";

	public int taskType = 0;

	static reqUserLocation cache_location;
}
