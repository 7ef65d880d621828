/*
 * Carries a user location and an order id as a JCE struct. writeTo encodes them under tags 0 and
 * 1, and readFrom decodes them from the same tags. readFrom passes the static cache_location
 * instance as the template for the nested struct. display and displaySimple render both fields as
 * text, and hashCode prints a stack trace and returns 0 on every call.
 */
package ralsaRix;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class packetreqSubmitedOrderDetail extends JceStruct
		implements Cloneable {

	/**
	 * Shared template that readFrom hands to the input stream to pick the struct type decoded at
	 * tag 0.
	 */
	static reqUserLocation cache_location = new reqUserLocation();
	public reqUserLocation location = null;
	/**
	 * Starts as an empty string rather than null.
	 */
	public String packet_orderid = "";

	public packetreqSubmitedOrderDetail() {

	}

	public packetreqSubmitedOrderDetail(
			reqUserLocation location, String packet_orderid) {
		this.location = location;
		this.packet_orderid = packet_orderid;

	}

	/**
	 * Getter method for field <code>Location</code>.
	 * 
	 * @return field value for field <code>Location</code>.
	 */
	public reqUserLocation getLocation() {
		return location;
	}

	/**
	 * Setter method for field <code>Location</code>.
	 * 
	 * @param location
	 *            field for field <code>Location</code>.
	 */
	public void setLocation(reqUserLocation location) {
		this.location = location;
	}

	/**
	 * Getter method for field <code>packet_orderid</code>.
	 * 
	 * @return field value for field <code>packet_orderid</code>.
	 */
	public String getPacket_orderid() {
		return packet_orderid;
	}

	/**
	 * Setter method for field <code>packet_orderid</code>.
	 * 
	 * @param packet_orderid
	 *            field for field <code>packet_orderid</code>.
	 */
	public void setPacket_orderid(String packet_orderid) {
		this.packet_orderid = packet_orderid;
	}

	public boolean equals(Object o) {
		if (o == null) {
			return false;
		}
		// A non-null argument of another type makes this cast throw ClassCastException instead of
		// returning false.
		packetreqSubmitedOrderDetail t = (packetreqSubmitedOrderDetail) o;
		return (JceUtil.equals(this.location, t.location)
				&& JceUtil.equals(this.packet_orderid, t.packet_orderid));
	}

	public int hashCode() {
		try {
			throw new Exception("Need define key first!");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return 0;
	}

	/**
	 * If the superclass clone throws CloneNotSupportedException, it is swallowed and null is
	 * returned.
	 */
	public Object clone() {
		Object o = null;
		try {
			o = super.clone();
		} catch (CloneNotSupportedException e) {
		}
		return o;
	}

	/**
	 * These tag numbers must match the ones in readFrom; changing one side alone breaks decoding.
	 */
	public void writeTo(JceOutputStream _os) {
		_os.write(location, 0);
		_os.write(packet_orderid, 1);

	}

	/**
	 * Both tags are read with required set to true, so a stream lacking tag 0 or tag 1 is treated
	 * as an error by the JCE input stream.
	 */
	public void readFrom(JceInputStream _is) {
		this.location = (reqUserLocation) _is.read(cache_location, 0,
				true);
		this.packet_orderid = _is.readString(1, true);

	}

	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(location, "location");
		_ds.display(packet_orderid, "packet_orderid");

	}

	public void displaySimple(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.displaySimple(this.location, true);
		// The last call passes false, unlike the one before it, marking packet_orderid as the
		// final field.
		_ds.displaySimple(this.packet_orderid, false);

	}

	/**
	 * className and fullClassName return the same package-qualified string.
	 */
	public String className() {
		return "ralsaRix.packetreqSubmitedOrderDetail";
	}

	public String fullClassName() {
		return "ralsaRix.packetreqSubmitedOrderDetail";
	}
}
