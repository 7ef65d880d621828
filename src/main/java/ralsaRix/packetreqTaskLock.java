package ralsaRix;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

/**
 * Lock request; all seven fields travel under tags 0 to 6 and every one of them is required on
 * read.
 */
public final class packetreqTaskLock extends JceStruct implements Cloneable {

	static reqUserLocation cache_location = new reqUserLocation();
    public reqUserLocation location = null;

    public String packetid="";
    public String imei = "";
    public String version = "";
    public int citycode = 0;
	/**
	 * Plain int on the wire; no range check is made here.
	 */
	public int islock = 0;
	public String packet_orderid = "";
    public packetreqTaskLock() {
    }

    public packetreqTaskLock(reqUserLocation location, String packetid, String imei, String version, int citycode, int islock, String packet_orderid) {
    	this.location = location;
        this.packetid=packetid;
    	this.imei=imei;
    	this.version=version;
    	this.citycode = citycode;
    	this.islock = islock;
    	this.packet_orderid = packet_orderid;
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
     * Getter method for field <code>packetid</code>.
     *
     * @return field value for field <code>packetid</code>.
     */
    public String getPacketid(){
    	return packetid;
    }
    /**
     * Setter method for field <code>packetid</code>.
     *
     * @param packetid field for field <code>packetid</code>.
     */
    public void setPacketid(String packetid){
    	this.packetid=packetid;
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
    /**
     * Getter method for field <code>citycode</code>.
     *
     * @return field value for field <code>citycode</code>.
     */
    public int getCitycode() {
        return citycode;
    }

    /**
     * Setter method for field <code>citycode</code>.
     *
     * @param citycode field for field <code>citycode</code>.
     */
    public void setCitycode(int citycode) {
        this.citycode = citycode;
    }
    /**
     * Getter method for field <code>islock</code>.
     *
     * @return field value for field <code>islock</code>.
     */
    public int getIslock() {
        return islock;
    }

    /**
     * Setter method for field <code>islock</code>.
     *
     * @param islock field for field <code>islock</code>.
     */
    public void setIslock(int islock) {
        this.islock = islock;
    }
    /**
     * Getter method for field <code>Packet_orderid</code>.
     *
     * @return field value for field <code>Packet_orderid</code>.
     */
    public String getPacket_orderid(){
    	return packet_orderid;
    }
    /**
     * Setter method for field <code>Packet_orderid</code>.
     *
     * @param packet_orderid field for field <code>Packet_orderid</code>.
     */
    public void setPacket_orderid(String packet_orderid){
    	this.packet_orderid = packet_orderid;
    }

    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }
        // Any non-null object of another type makes this cast throw ClassCastException instead of
        // returning false.
        packetreqTaskLock t = (packetreqTaskLock) o;
        return (JceUtil.equals(this.location, t.location)
                && JceUtil.equals(this.packetid, t.packetid)
                &&JceUtil.equals(this.imei, t.imei)
                &&JceUtil.equals(this.version, t.version)
                &&JceUtil.equals(this.citycode, t.citycode)
                &&JceUtil.equals(this.islock, t.islock)
                &&JceUtil.equals(this.packet_orderid, t.packet_orderid)
                );
    }

    /**
     * Always returns 0 after printing a stack trace.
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
     * Shallow copy; location is shared, and the int fields are copied by value.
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
     * Order and tag numbers must match readFrom: location 0 through packet_orderid 6.
     */
    public void writeTo(JceOutputStream _os) {
        _os.write(location, 0);
        _os.write(packetid, 1);
        _os.write(imei, 2);
        _os.write(version, 3);
        _os.write(citycode, 4);
        _os.write(islock, 5);
        _os.write(packet_orderid, 6);

    }

    public void readFrom(JceInputStream _is) {
        this.location = (reqUserLocation) _is.read(cache_location, 0, true);
        this.packetid = _is.readString(1, true);
        this.imei = _is.readString(2, true);
        this.version = _is.readString(3, true);
        // The current value is only the type hint and default, since tag 4 is required.
        this.citycode = _is.read(citycode, 4, true);
        this.islock = _is.read(islock, 5, true);
        this.packet_orderid = _is.readString(6,true);

    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(location, "location");
        _ds.display(packetid, "packetid");
        _ds.display(imei, "imei");
        _ds.display(version, "version");
        _ds.display(citycode, "citycode");
        _ds.display(islock, "islock");
        _ds.display(packet_orderid,"packet_orderid");

    }

    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(this.location, true);
        _ds.displaySimple(this.packetid, true);
        _ds.displaySimple(this.imei, true);
        _ds.displaySimple(this.version, true);
        _ds.displaySimple(this.citycode, true);
        _ds.displaySimple(this.islock, true);
        _ds.displaySimple(this.packet_orderid, false);

    }
    public String className() {
        return "ralsaRix.packetreqTaskLock";
    }

    public String fullClassName() {
        return "ralsaRix.packetreqTaskLock";
    }
}
