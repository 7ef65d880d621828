/*
 * Holds a user location, a city code, a distance and an imei as a JCE struct for the tagged binary
 * stream. writeTo sends the fields as tags 0 to 3 in declaration order, and readFrom reads the
 * same tags back. readFrom requires the first three tags and accepts a message without imei. A
 * static reqUserLocation made when the class loads is the sample readFrom passes for tag 0.
 * display and displaySimple print the four fields in tag order.
 */
package ralsaRix;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class poireqUserLocationAndRange extends JceStruct implements Cloneable
{

    public poireqUserLocationAndRange()
    {
        location = null;
        citycode = 0;
        distance = 0.0D;
        imei = "";
    }

    /**
     * Resets every field to its default and then overwrites each one with the matching argument,
     * so no field is left at its default.
     */
    public poireqUserLocationAndRange(reqUserLocation requserlocation, int newCitycode, double newDistance, String newImei)
    {
        location = null;
        citycode = 0;
        distance = 0.0D;
        imei = "";
        location = requserlocation;
        citycode = newCitycode;
        distance = newDistance;
        imei = newImei;
    }

    public reqUserLocation getLocation()
    {
        return location;
    }

    public void setLocation(reqUserLocation requserlocation)
    {
        location = requserlocation;
    }

    public int getCitycode()
    {
        return citycode;
    }

    public void setCitycode(int newCitycode)
    {
        citycode = newCitycode;
    }

    public double getDistance()
    {
        return distance;
    }

    public void setDistance(double newDistance)
    {
        distance = newDistance;
    }

    public String getImei()
    {
        return imei;
    }

    public void setImei(String newImei)
    {
        imei = newImei;
    }

    public boolean equals(Object obj)
    {
        if(obj == null)
            return false;
        poireqUserLocationAndRange other = (poireqUserLocationAndRange)obj;
        // Compares all four fields through JceUtil.equals in tag order, including the double
        // distance, and stops at the first mismatch.
        return JceUtil.equals(location, other.location) && JceUtil.equals(citycode, other.citycode) && JceUtil.equals(distance, other.distance) && JceUtil.equals(imei, other.imei);
    }

    public int hashCode()
    {
        int i = 0;
        try
        {
            throw new Exception("Need define key first!");
        }
        catch(Exception exception)
        {
            exception.printStackTrace();
        }
        return i;
    }

    /**
     * Object.clone copies field values, so a clone shares the same location object with the
     * original.
     */
    public Object clone()
    {
        Object obj = null;
        try
        {
            obj = super.clone();
        }
        catch(CloneNotSupportedException clonenotsupportedexception) { }
        return obj;
    }

    public void writeTo(JceOutputStream jceoutputstream)
    {
        jceoutputstream.write(location, 0);
        jceoutputstream.write(citycode, 1);
        jceoutputstream.write(distance, 2);
        // A null imei omits tag 3 entirely; the optional read of tag 3 lets such a message decode.
        if(imei != null)
            jceoutputstream.write(imei, 3);
    }

    static reqUserLocation cache_location;

    public void readFrom(JceInputStream jceinputstream)
    {
        location = (reqUserLocation)jceinputstream.read(cache_location, 0, true);
        citycode = jceinputstream.read(citycode, 1, true);
        // distance is required as tag 2 and is decoded as a double; the current value serves only
        // as the type and default argument.
        distance = jceinputstream.read(distance, 2, true);
        imei = jceinputstream.readString(3, false);
    }

    public void display(StringBuilder stringbuilder, int i)
    {
        JceDisplayer jcedisplayer = new JceDisplayer(stringbuilder, i);
        jcedisplayer.display(location, "location");
        jcedisplayer.display(citycode, "citycode");
        jcedisplayer.display(distance, "distance");
        jcedisplayer.display(imei, "imei");
    }

    public void displaySimple(StringBuilder stringbuilder, int i)
    {
        JceDisplayer jcedisplayer = new JceDisplayer(stringbuilder, i);
        jcedisplayer.displaySimple(location, true);
        jcedisplayer.displaySimple(citycode, true);
        // The flag is true for every field except imei, the last one, so separators fall only
        // between fields.
        jcedisplayer.displaySimple(distance, true);
        jcedisplayer.displaySimple(imei, false);
    }

    public reqUserLocation location;
    public int citycode;
    public double distance;
    public String imei;

    public String className()
    {
        return "ralsaRix.poireqUserLocationAndRange";
    }

    public String fullClassName()
    {
        return "ralsaRix.poireqUserLocationAndRange";
    }

    static 
    {
        cache_location = new reqUserLocation();
    }
}
