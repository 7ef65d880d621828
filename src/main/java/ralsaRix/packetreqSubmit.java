package ralsaRix;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

/**
 * Submit request; tags 0 to 4 are required, while tag 5 (noNeedEdit) and tag 6 (phonemodel) are
 * optional on read.
 */
public final class packetreqSubmit extends JceStruct implements Cloneable {

    static reqUserLocation cache_location = new reqUserLocation();
    /**
     * Empty list template; the static block below adds one element so the reader knows the element
     * type.
     */
    static ArrayList<streetInPacket> cache_streetlist = new ArrayList<streetInPacket>();
    public reqUserLocation location = null;
    public ArrayList<streetInPacket> streetlist = null;
    public String packet_orderid = "";
    public String imei = "";
    public String version = "";
    /**
     * Optional on the wire; when absent on read it keeps its current value, false on a fresh
     * object.
     */
    public boolean noNeedEdit = false;
    public String phonemodel = "";

    public packetreqSubmit() {

    }

    public packetreqSubmit(reqUserLocation location, ArrayList<streetInPacket> streetlist, String packet_orderid, String imei, String version, boolean noNeedEdit, String phonemodel) {
    	this.location = location;
    	this.streetlist = streetlist;
    	this.packet_orderid = packet_orderid;
    	this.imei = imei;
    	this.version = version;
    	this.noNeedEdit = noNeedEdit;
    	this.phonemodel = phonemodel;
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
     * Getter method for field <code>streetlist</code>.
     *
     * @return field value for field <code>streetlist</code>.
     */
    public ArrayList<streetInPacket> getStreetlist(){
    	return streetlist;
    }
    /**
     * Setter method for field <code>streetlist</code>.
     *
     * @param streetlist field for field <code>streetlist</code>.
     */
    public void setStreetlist(ArrayList<streetInPacket> streetlist){
    	this.streetlist = streetlist;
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

    /**
     * Getter method for field <code>phonemodel</code>.
     *
     * @return field value for field <code>phonemodel</code>.
     */
    public String getPhonemodel() {
        return phonemodel;
    }

    /**
     * Setter method for field <code>phonemodel</code>.
     *
     * @param phonemodel field for field <code>phonemodel</code>.
     */
    public void setPhonemodel(String phonemodel) {
        this.phonemodel = phonemodel;
    }

    /**
     * Getter method for field <code>noNeedEdit</code>.
     *
     * @return field value for field <code>noNeedEdit</code>.
     */
    public boolean getNoNeedEdit() {
		return noNeedEdit;
	}

    /**
     * Setter method for field <code>noNeedEdit</code>.
     *
     * @param noNeedEdit field for field <code>noNeedEdit</code>.
     */
	public void setNoNeedEdit(boolean noNeedEdit) {
		this.noNeedEdit = noNeedEdit;
	}
	
    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }
        // Any non-null object of another type makes this cast throw ClassCastException instead of
        // returning false.
        packetreqSubmit t = (packetreqSubmit) o;
        return (JceUtil.equals(this.location, t.location)
                && JceUtil.equals(this.streetlist, t.streetlist)
                && JceUtil.equals(this.packet_orderid, t.packet_orderid)
                &&JceUtil.equals(this.imei, t.imei)
                &&JceUtil.equals(this.version, t.version)
                &&JceUtil.equals(this.noNeedEdit, t.noNeedEdit)
                &&JceUtil.equals(this.phonemodel, t.phonemodel)
                );
    }

    /**
     * Prints a stack trace on every call and always returns 0.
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
     * Shallow copy: the location and the streetlist ArrayList are shared with the original.
     */
    public Object clone() {
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException e) {
        }
        return o;
    }

    public void writeTo(JceOutputStream _os) {
        _os.write(location, 0);
        _os.write(streetlist, 1);
        _os.write(packet_orderid, 2);
        _os.write(imei, 3);
        _os.write(version, 4);
        _os.write(noNeedEdit, 5);
        // phonemodel is skipped when null because tag 6 is optional; location and streetlist get
        // no such guard.
        if (phonemodel != null) {
            _os.write(phonemodel, 6);
        }

    }

    static {
        // sample element so the list type can be read back
        streetInPacket tmp0 = new streetInPacket();
        cache_streetlist.add(tmp0);
    }

    public void readFrom(JceInputStream _is) {
        this.location = (reqUserLocation) _is.read(cache_location, 0, true);
        this.streetlist = (ArrayList<streetInPacket>)_is.read(cache_streetlist,1,true);
        this.packet_orderid = _is.readString(2, true);
        this.imei = _is.readString(3, true);
        this.version = _is.readString(4, true);
        // The current field value is passed as the default used when tag 5 is missing.
        this.noNeedEdit = _is.read(noNeedEdit, 5, false);
        // Optional, so an older sender that omits tag 6 still decodes.
        this.phonemodel = _is.readString(6, false);

    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(location, "location");
        _ds.display(streetlist, "streetlist");
        _ds.display(packet_orderid, "packet_orderid");
        _ds.display(imei, "imei");
        _ds.display(version, "version");
        _ds.display(noNeedEdit, "noNeedEdit");
        _ds.display(phonemodel, "phonemodel");

    }

    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(this.location, true);
        _ds.displaySimple(this.streetlist, true);
        _ds.displaySimple(this.packet_orderid, true);
        _ds.displaySimple(this.imei, true);
        _ds.displaySimple(this.version, true);
        _ds.displaySimple(this.noNeedEdit, true);
        _ds.displaySimple(this.phonemodel, false);

    }
    public String className() {
        return "ralsaRix.packetreqSubmit";
    }

    public String fullClassName() {
        return "ralsaRix.packetreqSubmit";
    }


}
