/*
 * Bundles a user location, a base-info record, a distribution-centre point and a city code into a
 * JCE struct tagged 0 to 3. writeTo writes all four tags. readFrom requires the three nested
 * structs but lets citycode be absent. Three static prototypes, created once when the class loads,
 * tell the input stream which struct type to build for tags 0, 1 and 2. display and displaySimple
 * print the fields in the same tag order.
 */
package ralsaRix;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class poireqgetDetail extends JceStruct implements Cloneable
{

    /**
     * Leaves every field at its Java default: the three references null and citycode 0.
     */
    public poireqgetDetail()
    {
    }

    /**
     * Clears the fields, then stores the four arguments as given; the nested objects are
     * referenced, not copied.
     */
    public poireqgetDetail(reqUserLocation requserlocation, poiBaseInfo poibaseinfo, Point point, int newCitycode)
    {
        location = null;
        baseinfo = null;
        task_distribution_center = null;
        citycode = 0;
        location = requserlocation;
        baseinfo = poibaseinfo;
        task_distribution_center = point;
        citycode = newCitycode;
    }

    public reqUserLocation getLocation()
    {
        return location;
    }

    public void setLocation(reqUserLocation requserlocation)
    {
        location = requserlocation;
    }

    public poiBaseInfo getBaseinfo()
    {
        return baseinfo;
    }

    public void setBaseinfo(poiBaseInfo poibaseinfo)
    {
        baseinfo = poibaseinfo;
    }

    public Point getTask_distribution_center()
    {
        return task_distribution_center;
    }

    public void setTask_distribution_center(Point point)
    {
        task_distribution_center = point;
    }

    public int getCitycode()
    {
        return citycode;
    }

    public void setCitycode(int newCitycode)
    {
        citycode = newCitycode;
    }

    public boolean equals(Object obj)
    {
        if(obj == null)
            return false;
        poireqgetDetail other = (poireqgetDetail)obj;
        return JceUtil.equals(location, other.location) && JceUtil.equals(baseinfo, other.baseinfo) && JceUtil.equals(task_distribution_center, other.task_distribution_center) && JceUtil.equals(citycode, other.citycode);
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
     * The copy made by Object.clone refers to the same location, baseinfo and point objects as the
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
        jceoutputstream.write(baseinfo, 1);
        jceoutputstream.write(task_distribution_center, 2);
        // citycode goes out last as tag 3, and readFrom also accepts a message without it.
        jceoutputstream.write(citycode, 3);
    }

    /**
     * Prototypes for tags 0 to 2, shared by all instances and built in the static block at the end
     * of the class.
     */
    static reqUserLocation cache_location;
    static poiBaseInfo cache_baseinfo;
    static Point cache_task_distribution_center;

    public void readFrom(JceInputStream jceinputstream)
    {
        location = (reqUserLocation)jceinputstream.read(cache_location, 0, true);
        baseinfo = (poiBaseInfo)jceinputstream.read(cache_baseinfo, 1, true);
        task_distribution_center = (Point)jceinputstream.read(cache_task_distribution_center, 2, true);
        // Optional read: when tag 3 is missing, citycode keeps the value it held before, for
        // example 0 on an object from the no-argument constructor.
        citycode = jceinputstream.read(citycode, 3, false);
    }

    public void display(StringBuilder stringbuilder, int i)
    {
        JceDisplayer jcedisplayer = new JceDisplayer(stringbuilder, i);
        jcedisplayer.display(location, "location");
        jcedisplayer.display(baseinfo, "baseinfo");
        jcedisplayer.display(task_distribution_center, "task_distribution_center");
        jcedisplayer.display(citycode, "citycode");
    }

    public void displaySimple(StringBuilder stringbuilder, int i)
    {
        JceDisplayer jcedisplayer = new JceDisplayer(stringbuilder, i);
        jcedisplayer.displaySimple(location, true);
        jcedisplayer.displaySimple(baseinfo, true);
        jcedisplayer.displaySimple(task_distribution_center, true);
        // citycode, the last field, is the only one printed without a following separator.
        jcedisplayer.displaySimple(citycode, false);
    }

    public reqUserLocation location;
    public poiBaseInfo baseinfo;
    public Point task_distribution_center;
    public int citycode;

    public String className()
    {
        return "ralsaRix.poireqgetDetail";
    }

    public String fullClassName()
    {
        return "ralsaRix.poireqgetDetail";
    }

    /**
     * Runs once at class load, so the prototypes exist before any readFrom call.
     */
    static 
    {
        cache_location = new reqUserLocation();
        cache_baseinfo = new poiBaseInfo();
        cache_task_distribution_center = new Point();
    }
}
