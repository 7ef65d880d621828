/*
 * Describes a location query made of a reqUserLocation, an int citycode and a double distance,
 * encoded and decoded as Jce tagged fields 0, 1 and 2. writeTo and readFrom must walk the tags in
 * the same order with the same types, and every field is read as required. cache_location is the
 * static template for the nested location struct. equals compares the three fields through
 * JceUtil, and the display methods print them.
 */
package iShare;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class poireqUserLocationAndRange extends JceStruct
    implements Cloneable
{

    public poireqUserLocationAndRange()
    {
        location = null;
        citycode = 0;
        // 0.0D sets the double default explicitly; like the other defaults, it is replaced by the
        // full constructor.
        distance = 0.0D;
    }

    /**
     * The arguments overwrite the defaults just set, so the object holds exactly location,
     * citycode and distance.
     */
    public poireqUserLocationAndRange(reqUserLocation location, int citycode, double distance)
    {
        this.location = null;
        this.citycode = 0;
        this.distance = 0.0D;
        this.location = location;
        this.citycode = citycode;
        this.distance = distance;
    }
    
    public reqUserLocation getLocation() {
		return location;
	}
	public void setLocation(reqUserLocation location) {
		this.location = location;
	}
	public int getCitycode() {
		return citycode;
	}
	public void setCitycode(int citycode) {
		this.citycode = citycode;
	}
	public double getDistance() {
		return distance;
	}
	public void setDistance(double distance) {
		this.distance = distance;
	}
	public boolean equals(Object obj)
    {
        if(obj == null)
            return false;
        poireqUserLocationAndRange other = (poireqUserLocationAndRange)obj;
        return JceUtil.equals(location, other.location) && JceUtil.equals(citycode, other.citycode) && JceUtil.equals(distance, other.distance);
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
        _os.write(location, 0);
        _os.write(citycode, 1);
        // distance is written as a double, so a peer reading tag 2 must expect a double, not an
        // int or a float.
        _os.write(distance, 2);
    }

    public void readFrom(JceInputStream _is)
    {
        location = (reqUserLocation)_is.read(cache_location, 0, true);
        citycode = _is.read(citycode, 1, true);
        // The double argument picks the double overload of read; its result replaces distance.
        distance = _is.read(distance, 2, true);
    }

    public void display(StringBuilder _os, int _level)
    {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(location, "location");
        _ds.display(citycode, "citycode");
        _ds.display(distance, "distance");
    }

    public void displaySimple(StringBuilder _os, int _level)
    {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(location, true);
        _ds.displaySimple(citycode, true);
        // Only distance, the last field, passes false.
        _ds.displaySimple(distance, false);
    }

    public String className()
    {
        return "iShare.poireqUserLocationAndRange";
    }

    public String fullClassName()
    {
        return "iShare.poireqUserLocationAndRange";
    }

    public reqUserLocation location;
    public int citycode;
    public double distance;
    /**
     * Shared template telling readFrom which struct type tag 0 holds.
     */
    static reqUserLocation cache_location = new reqUserLocation();

}
