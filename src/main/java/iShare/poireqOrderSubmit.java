/*
 * Carries a request that pairs a reqUserLocation, a long orderid and a list of poiTaskType
 * entries, and converts it to and from the Jce tagged binary format. writeTo writes location,
 * orderid and vtasktype under tags 0, 1 and 2. readFrom reads the same tags back in the same
 * order, each marked required, and uses the static cache objects as type templates. display and
 * displaySimple print the same three fields as text.
 */
package iShare;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class poireqOrderSubmit extends JceStruct implements Cloneable
{

    public poireqOrderSubmit()
    {
        location = null;
        orderid = 0L;
        vtasktype = null;
    }

    /**
     * The fields are first reset to their defaults and then overwritten, so the new object ends up
     * holding exactly the three arguments. The list is kept as the same reference that was passed
     * in.
     */
    public poireqOrderSubmit(reqUserLocation location, long orderid, ArrayList<poiTaskType> vtasktype)
    {
        this.location = null;
        this.orderid = 0L;
        this.vtasktype = null;
        this.location = location;
        this.orderid = orderid;
        this.vtasktype = vtasktype;
    }

    public reqUserLocation getLocation() {
		return location;
	}

	public void setLocation(reqUserLocation location) {
		this.location = location;
	}

	public long getOrderid() {
		return orderid;
	}

	public void setOrderid(long orderid) {
		this.orderid = orderid;
	}

	public ArrayList<poiTaskType> getVtasktype() {
		return vtasktype;
	}

	public void setVtasktype(ArrayList<poiTaskType> vtasktype) {
		this.vtasktype = vtasktype;
	}

	public boolean equals(Object obj)
    {
        if(obj == null)
            return false;
        poireqOrderSubmit other = (poireqOrderSubmit)obj;
        return JceUtil.equals(location, other.location) && JceUtil.equals(orderid, other.orderid) && JceUtil.equals(vtasktype, other.vtasktype);
    }

    public int hashCode()
    {
        try
        {
            throw new Exception("Need define key first!");
        }
        catch(Exception ex)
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
            o = super.clone();
        }
        catch(CloneNotSupportedException ce) { }
        return o;
    }

    public void writeTo(JceOutputStream _os)
    {
        // These tag numbers are the contract with readFrom and with any peer that decodes this
        // struct. Renumbering them or changing a field's type breaks data that is already encoded.
        _os.write(location, 0);
        _os.write(orderid, 1);
        _os.write(vtasktype, 2);
    }

    public void readFrom(JceInputStream _is)
    {
        // Each read is given a template: cache_location for the nested struct, the current long so
        // that the long overload is chosen, and cache_vtasktype for the list.
        location = (reqUserLocation)_is.read(cache_location, 0, true);
        orderid = _is.read(orderid, 1, true);
        vtasktype = (ArrayList)_is.read(cache_vtasktype, 2, true);
    }

    public void display(StringBuilder _os, int _level)
    {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(location, "location");
        _ds.display(orderid, "orderid");
        _ds.display(vtasktype, "vtasktype");
    }

    public void displaySimple(StringBuilder _os, int _level)
    {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        // Every field except the last passes true; vtasktype, the final field, passes false.
        _ds.displaySimple(location, true);
        _ds.displaySimple(orderid, true);
        _ds.displaySimple(vtasktype, false);
    }

    public String className()
    {
        return "iShare.poireqOrderSubmit";
    }

    public String fullClassName()
    {
        return "iShare.poireqOrderSubmit";
    }

    public reqUserLocation location;
    public long orderid;
    public ArrayList<poiTaskType> vtasktype;
    /**
     * Shared by all instances and only passed to the stream as the type template for tag 0.
     * readFrom never assigns to it.
     */
    static reqUserLocation cache_location = new reqUserLocation();
    static ArrayList<poiTaskType> cache_vtasktype;
    static 
    {
        // One sample element tells the stream which element type to read
        cache_vtasktype = new ArrayList<poiTaskType>();
        poiTaskType taskType = new poiTaskType();
        cache_vtasktype.add(taskType);
    }
}
