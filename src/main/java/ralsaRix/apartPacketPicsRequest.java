/*
 * Encodes and decodes a two-field JCE struct: a nested reqUserLocation under tag 0 and a packet_id
 * string under tag 1. Both tags are required when read. readFrom passes the shared static
 * cache_location to the stream as the template for the nested type. The display methods print both
 * fields in tag order.
 */
package ralsaRix;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class apartPacketPicsRequest extends JceStruct implements Cloneable
{
    /**
     * Static and shared across all instances. readFrom only hands it to the input stream and
     * stores what the stream returns in location.
     */
    static reqUserLocation cache_location = new reqUserLocation();
    public reqUserLocation location = null;
    public String packet_id = "";

    public apartPacketPicsRequest()
    {
    }

    public apartPacketPicsRequest(reqUserLocation location, String packet_id)
    {
        this.location = location;
        this.packet_id = packet_id;
    }

    public reqUserLocation getLocation()
    {
        return location;
    }

    public void setLocation(reqUserLocation location)
    {
        this.location = location;
    }

    public String getPacket_id()
    {
        return packet_id;
    }

    public void setPacket_id(String packet_id)
    {
        this.packet_id = packet_id;
    }

    /**
     * A null argument gives false. Otherwise the argument is cast directly to this type, and both
     * fields are compared via JceUtil.equals.
     */
    public boolean equals(Object o)
    {
        if (o == null)
            return false;

        apartPacketPicsRequest t = (apartPacketPicsRequest) o;
        return (JceUtil.equals(location, t.location) && JceUtil.equals(packet_id, t.packet_id));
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

    /**
     * Makes a shallow copy via Object.clone, so the clone shares the same location object. Returns
     * null if cloning is refused.
     */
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

    public void writeTo(JceOutputStream _os)
    {
        _os.write(location, 0);
        _os.write(packet_id, 1);
    }

    /**
     * Both tags are read as required, so a stream missing either one fails to decode instead of
     * leaving a default.
     */
    public void readFrom(JceInputStream _is)
    {
        this.location = (reqUserLocation) _is.read(cache_location, 0, true);
        this.packet_id = _is.readString(1, true);
    }

    public void display(StringBuilder _os, int _level)
    {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(location, "location");
        _ds.display(packet_id, "packet_id");
    }
    /**
     * Only the final value gets false, so no separator follows packet_id.
     */
    public void displaySimple(StringBuilder _os, int _level){
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(location, true);
        _ds.displaySimple(packet_id, false);
    }
    public String className()
    {
        return "ralsaRix.apartPacketPicsRequest";
    }
    public String fullClassName()
    {
        return "ralsaRix.apartPacketPicsRequest";
    }
}
