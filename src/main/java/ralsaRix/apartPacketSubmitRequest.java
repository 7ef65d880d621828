/*
 * Builds a submission message as a JCE struct. It holds a nested reqUserLocation at tag 0, a
 * packet_id string at tag 1 and a list of apartGroupInfo at tag 2. writeTo emits them in that
 * order, and readFrom reads all three back as required. readFrom uses the static cache objects as
 * templates so the stream knows which nested and element types to construct. The getters and
 * setters neither copy nor validate what they pass through.
 */
package ralsaRix;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class apartPacketSubmitRequest extends JceStruct implements Cloneable
{
    /**
     * Shared decoding template for tag 0, used only as an argument to the input stream.
     */
    static reqUserLocation cache_location = new reqUserLocation();
    /**
     * Static list shared by all instances. readFrom relies on its element's type, not on any data
     * it holds.
     */
    static ArrayList<apartGroupInfo> cache_groups_info = new ArrayList<apartGroupInfo>();
    // prototype element so the decoder knows the list's element type
    static
    {
        apartGroupInfo t0 = new apartGroupInfo();
        cache_groups_info.add(t0);
    }
    public reqUserLocation location = null;
    public String packet_id = "";
    /**
     * Null until assigned. The constructor and setter store the caller's list itself, so later
     * changes the caller makes to that list show here.
     */
    public ArrayList<apartGroupInfo> groups_info = null;

    public apartPacketSubmitRequest()
    {
    }

    public apartPacketSubmitRequest(reqUserLocation location, String packet_id, ArrayList<apartGroupInfo> groups_info)
    {
        this.location = location;
        this.packet_id = packet_id;
        this.groups_info = groups_info;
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

    public ArrayList<apartGroupInfo> getGroups_info()
    {
        return groups_info;
    }

    public void setGroups_info(ArrayList<apartGroupInfo> groups_info)
    {
        this.groups_info = groups_info;
    }

    /**
     * Returns true only when location, packet_id and groups_info all match via JceUtil.equals. A
     * null argument gives false, and the argument is cast directly to this type.
     */
    public boolean equals(Object o)
    {
        if (o == null)
            return false;

        apartPacketSubmitRequest t = (apartPacketSubmitRequest) o;
        return (
        JceUtil.equals(location, t.location)
                && JceUtil.equals(packet_id, t.packet_id)
        && JceUtil.equals(groups_info, t.groups_info));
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
     * Makes a shallow copy that shares location and the groups_info list with the original.
     * Returns null when cloning is refused.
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
        _os.write(groups_info, 2);
    }

    /**
     * All three tags are required, so a stream lacking any of them fails to decode rather than
     * leaving a field at its default. The list cast is unchecked and depends on the template's
     * element type.
     */
    public void readFrom(JceInputStream _is)
    {
        this.location = (reqUserLocation) _is.read(cache_location, 0, true);

        this.packet_id = _is.readString(1, true);

        this.groups_info = (ArrayList<apartGroupInfo>) _is.read(cache_groups_info, 2, true);
    }

    public void display(StringBuilder _os, int _level)
    {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(location, "location");
        _ds.display(packet_id, "packet_id");
        _ds.display(groups_info, "groups_info");
    }
    /**
     * groups_info, the last field, gets false, so no separator follows it.
     */
    public void displaySimple(StringBuilder _os, int _level){
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(location, true);
        _ds.displaySimple(packet_id, true);
        _ds.displaySimple(groups_info, false);
    }
    public String className()
    {
        return "ralsaRix.apartPacketSubmitRequest";
    }
    public String fullClassName()
    {
        return "ralsaRix.apartPacketSubmitRequest";
    }
}
