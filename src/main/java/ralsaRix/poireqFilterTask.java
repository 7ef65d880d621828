/*
 * Packs a filter request (a user location, city code, distance, type codes, count, paging offset,
 * zoom level, an optional center point and several strings) into a JCE struct that can be written
 * to and read from a tagged binary stream. writeTo puts each field under a fixed tag from 0 to 12,
 * and readFrom reads the same tags back, so the two methods must stay aligned whenever a field is
 * added or renumbered. Tags 0 to 5 are read as required and tags 6 to 12 as optional. display and
 * displaySimple render the same thirteen fields, in tag order, into a StringBuilder.
 */
package ralsaRix;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class poireqFilterTask extends JceStruct implements Cloneable
{
    /**
     * Static template passed to readFrom for tag 0 so the stream knows which struct type to
     * decode; one instance is shared by every poireqFilterTask.
     */
    static reqUserLocation cache_location = new reqUserLocation();
    /**
     * Static template for decoding tag 10, shared in the same way as cache_location.
     */
    static Point cache_task_distribution_center = new Point();

    /**
     * Defaults to null, yet writeTo writes it under tag 0 with no null check and readFrom requires
     * it, so a request bound for the stream should set it first.
     */
    public reqUserLocation location = null;

    public int citycode = 0;

    public double distance = 0.0D;

    public int data_type = 0;

    public int type = 0;

    public int count = 0;

    /**
     * Optional on the stream: writeTo leaves out tag 6 when this is null.
     */
    public String imei = "";

    public int from = 0;

    public String version = "";

    public int zoomLevel = 0;

    /**
     * Defaults to null; writeTo omits tag 10 while it stays null, and readFrom treats the tag as
     * optional.
     */
    public Point task_distribution_center = null;

    public int offset = 0;

    public String requestStr = "";

    public poireqFilterTask()
    {
    }

    /**
     * Stores every argument as given, with no checks; null for imei, version,
     * task_distribution_center or requestStr is accepted and only drops that tag when written.
     */
    public poireqFilterTask(reqUserLocation location, int citycode, double distance, int data_type, int type, int count, String imei, int from, String version, int zoomLevel, Point task_distribution_center, int offset, String requestStr)
    {
        this.location = location;
        this.citycode = citycode;
        this.distance = distance;
        this.data_type = data_type;
        this.type = type;
        this.count = count;
        this.imei = imei;
        this.from = from;
        this.version = version;
        this.zoomLevel = zoomLevel;
        this.task_distribution_center = task_distribution_center;
        this.offset = offset;
        this.requestStr = requestStr;
    }

    /**
     * Compares all thirteen fields pairwise with JceUtil.equals in declaration order and returns
     * false at the first mismatch.
     */
    public boolean equals(Object obj)
    {
        if (obj == null)
        {
            return false;
        }
        poireqFilterTask other = (poireqFilterTask)obj;
        return (JceUtil.equals(this.location, other.location)) && (JceUtil.equals(this.citycode, other.citycode)) && (JceUtil.equals(this.distance, other.distance)) && (JceUtil.equals(this.data_type, other.data_type)) && (JceUtil.equals(this.type, other.type)) && (JceUtil.equals(this.count, other.count)) && (JceUtil.equals(this.imei, other.imei)) && (JceUtil.equals(this.from, other.from)) && (JceUtil.equals(this.version, other.version)) && (JceUtil.equals(this.zoomLevel, other.zoomLevel)) && (JceUtil.equals(this.task_distribution_center, other.task_distribution_center)) && (JceUtil.equals(this.offset, other.offset)) && (JceUtil.equals(this.requestStr, other.requestStr));
    }

    /**
     * Prints a stack trace for an exception it throws and catches itself, then returns 0, so every
     * instance has the same hash code.
     */
    public int hashCode()
    {
        try
        {
            throw new Exception("Need define key first!");
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Returns whatever super.clone() produces; callers must cast the result back to
     * poireqFilterTask.
     */
    public Object clone()
    {
        Object result = null;
        try
        {
            result = super.clone();
        }
        catch (CloneNotSupportedException e)
        {
            // not reached, the class is Cloneable
        }
        return result;
    }

    /**
     * Writes the fields in tag order 0 to 12. Primitives and location are written unconditionally,
     * while each of the other four reference fields is written only when non-null, so a null
     * string simply leaves its tag out of the stream.
     */
    public void writeTo(JceOutputStream out)
    {
        out.write(this.location, 0);
        out.write(this.citycode, 1);
        out.write(this.distance, 2);
        out.write(this.data_type, 3);
        out.write(this.type, 4);
        out.write(this.count, 5);
        if (this.imei != null)
            out.write(this.imei, 6);
        out.write(this.from, 7);
        if (this.version != null)
            out.write(this.version, 8);
        out.write(this.zoomLevel, 9);
        if (this.task_distribution_center != null)
            out.write(this.task_distribution_center, 10);
        out.write(this.offset, 11);
        if (this.requestStr != null)
            out.write(this.requestStr, 12);
    }

    /**
     * Mirrors writeTo tag for tag. A missing tag among 0 to 5 is treated by the stream as an error
     * because those reads pass true. For the optional numeric tags the current field value is
     * passed as the default: if from is 3 before the call and tag 7 is absent, from stays 3.
     */
    public void readFrom(JceInputStream in)
    {
        // The cast is needed because the struct read returns the base JceStruct type.
        this.location = ((reqUserLocation)in.read(cache_location, 0, true));
        this.citycode = in.read(this.citycode, 1, true);
        this.distance = in.read(this.distance, 2, true);
        this.data_type = in.read(this.data_type, 3, true);
        this.type = in.read(this.type, 4, true);
        this.count = in.read(this.count, 5, true);
        // Strings are read without a default argument, unlike the numeric fields around them.
        this.imei = in.readString(6, false);
        this.from = in.read(this.from, 7, false);
        this.version = in.readString(8, false);
        this.zoomLevel = in.read(this.zoomLevel, 9, false);
        this.task_distribution_center = ((Point)in.read(cache_task_distribution_center, 10, false));
        this.offset = in.read(this.offset, 11, false);
        this.requestStr = in.readString(12, false);
    }

    /**
     * Writes each field with its name as a label, in tag order, at the given indentation level.
     */
    public void display(StringBuilder builder, int level)
    {
        JceDisplayer displayer = new JceDisplayer(builder, level);
        displayer.display(this.location, "location");
        displayer.display(this.citycode, "citycode");
        displayer.display(this.distance, "distance");
        displayer.display(this.data_type, "data_type");
        displayer.display(this.type, "type");
        displayer.display(this.count, "count");
        displayer.display(this.imei, "imei");
        displayer.display(this.from, "from");
        displayer.display(this.version, "version");
        displayer.display(this.zoomLevel, "zoomLevel");
        displayer.display(this.task_distribution_center, "task_distribution_center");
        displayer.display(this.offset, "offset");
        displayer.display(this.requestStr, "requestStr");
    }

    /**
     * Writes values only, without names; every call passes true except the last, which passes
     * false for requestStr.
     */
    public void displaySimple(StringBuilder builder, int level)
    {
        JceDisplayer displayer = new JceDisplayer(builder, level);
        displayer.displaySimple(this.location, true);
        displayer.displaySimple(this.citycode, true);
        displayer.displaySimple(this.distance, true);
        displayer.displaySimple(this.data_type, true);
        displayer.displaySimple(this.type, true);
        displayer.displaySimple(this.count, true);
        displayer.displaySimple(this.imei, true);
        displayer.displaySimple(this.from, true);
        displayer.displaySimple(this.version, true);
        displayer.displaySimple(this.zoomLevel, true);
        displayer.displaySimple(this.task_distribution_center, true);
        displayer.displaySimple(this.offset, true);
        displayer.displaySimple(this.requestStr, false);
    }

    public String className()
    {
        // Same string as fullClassName, since the class name already includes the package.
        return "ralsaRix.poireqFilterTask";
    }

    public String fullClassName()
    {
        return "ralsaRix.poireqFilterTask";
    }

    /**
     * These accessors read and write the public fields directly with no checks, so using them is
     * the same as touching the fields.
     */
    public reqUserLocation getLocation()
    {
        return this.location;
    }

    public void setLocation(reqUserLocation location)
    {
        this.location = location;
    }

    public int getCitycode()
    {
        return this.citycode;
    }

    public void setCitycode(int citycode)
    {
        this.citycode = citycode;
    }

    public double getDistance()
    {
        return this.distance;
    }

    public void setDistance(double distance)
    {
        this.distance = distance;
    }

    public int getData_type()
    {
        return this.data_type;
    }

    public void setData_type(int data_type)
    {
        this.data_type = data_type;
    }

    public int getType()
    {
        return this.type;
    }

    public void setType(int type)
    {
        this.type = type;
    }

    public int getCount()
    {
        return this.count;
    }

    public void setCount(int count)
    {
        this.count = count;
    }

    public String getImei()
    {
        return this.imei;
    }

    public void setImei(String imei)
    {
        this.imei = imei;
    }

    public int getFrom()
    {
        return this.from;
    }

    public void setFrom(int from)
    {
        this.from = from;
    }

    public String getVersion()
    {
        return this.version;
    }

    public void setVersion(String version)
    {
        this.version = version;
    }

    public int getZoomLevel()
    {
        return this.zoomLevel;
    }

    public void setZoomLevel(int zoomLevel)
    {
        this.zoomLevel = zoomLevel;
    }

    public Point getTask_distribution_center()
    {
        return this.task_distribution_center;
    }

    public void setTask_distribution_center(Point task_distribution_center)
    {
        this.task_distribution_center = task_distribution_center;
    }

    public int getOffset()
    {
        return this.offset;
    }

    public void setOffset(int offset)
    {
        this.offset = offset;
    }

    public String getRequestStr()
    {
        return this.requestStr;
    }

    public void setRequestStr(String requestStr)
    {
        this.requestStr = requestStr;
    }
}
