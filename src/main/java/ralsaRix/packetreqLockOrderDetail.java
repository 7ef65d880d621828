package ralsaRix;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

/**
 * Request body carrying location, order id, imei and version; fields are written and read under
 * tags 0 to 3, and both sides must agree on those numbers.
 */
public final class packetreqLockOrderDetail extends JceStruct implements Cloneable {

   
	/**
	 * Shared template handed to the stream so it knows which struct type to decode for tag 0;
	 * readFrom never stores it in a field.
	 */
	static reqUserLocation cache_location = new reqUserLocation();
    public reqUserLocation location = null;
    public String packet_orderid = "";
    public String imei = "";
    public String version = "";

    public packetreqLockOrderDetail() {

    }

    public packetreqLockOrderDetail(reqUserLocation location, String packet_orderid, String imei, String version) {
    	this.location = location;
    	this.packet_orderid = packet_orderid;
    	this.imei = imei;
    	this.version = version;

    }

  
    /**
     * Getter method for field <code>Location</code>.
     *
     * @return field value for field <code>Location</code>.
     */
    public reqUserLocation getLocation(){
    	return location;
    }
    /**
     * Setter method for field <code>Location</code>.
     *
     * @param location field for field <code>Location</code>.
     */
    public void setLocation(reqUserLocation location){
    	this.location = location;
    }
    /**
     * Getter method for field <code>packet_orderid</code>.
     *
     * @return field value for field <code>packet_orderid</code>.
     */
    public String getPacket_orderid(){
    	return packet_orderid;
    }
    /**
     * Setter method for field <code>packet_orderid</code>.
     *
     * @param packet_orderid field for field <code>packet_orderid</code>.
     */
    public void setPacket_orderid(String packet_orderid){
    	this.packet_orderid = packet_orderid;
    }

    /**
     * Getter method for field <code>imei</code>.
     *
     * @return field value for field <code>imei</code>.
     */
    public String getImei() {
        return imei;
    }

    /**
     * Setter method for field <code>imei</code>.
     *
     * @param imei field for field <code>imei</code>.
     */
    public void setImei(String imei) {
        this.imei = imei;
    }
    
    
    /**
     * Getter method for field <code>version</code>.
     *
     * @return field value for field <code>version</code>.
     */
    public String getVersion() {
        return version;
    }

    /**
     * Setter method for field <code>version</code>.
     *
     * @param version field for field <code>version</code>.
     */
    public void setVersion(String version) {
        this.version = version;
    }


    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }
        // Any non-null object of another type makes this cast throw ClassCastException instead of
        // returning false.
        packetreqLockOrderDetail t = (packetreqLockOrderDetail) o;
        return (JceUtil.equals(this.location, t.location)
                && JceUtil.equals(this.packet_orderid, t.packet_orderid)
                &&JceUtil.equals(this.imei, t.imei)
                &&JceUtil.equals(this.version, t.version)
                );
    }

    /**
     * Prints a stack trace on every call and always returns 0, so hashed collections put every
     * instance in one bucket.
     */
    public int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Shallow copy: the clone shares the same location object. Returns null only if super.clone
     * refuses, which Cloneable prevents here.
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
     * Tag numbers are the wire contract; changing or reordering them breaks decoding on the other
     * side.
     */
    public void writeTo(JceOutputStream _os) {
        _os.write(location, 0);
        _os.write(packet_orderid, 1);
        _os.write(imei, 2);
        _os.write(version, 3);

    }

    /**
     * All four tags are required, so a stream missing any of them makes the read fail rather than
     * keep the defaults.
     */
    public void readFrom(JceInputStream _is) {
        this.location = (reqUserLocation) _is.read(cache_location, 0, true);
        this.packet_orderid = _is.readString(1, true);
        this.imei = _is.readString(2, true);
        this.version = _is.readString(3, true);

    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(location, "location");
        _ds.display(packet_orderid, "packet_orderid");
        _ds.display(imei, "imei");
        _ds.display(version, "version");

    }

    /**
     * Only the last field passes false, so no separator follows it.
     */
    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(this.location, true);
        _ds.displaySimple(this.packet_orderid, true);
        _ds.displaySimple(this.imei, true);
        _ds.displaySimple(this.version, false);

    }
    public String className() {
        return "ralsaRix.packetreqLockOrderDetail";
    }

    public String fullClassName() {
        return "ralsaRix.packetreqLockOrderDetail";
    }
}
