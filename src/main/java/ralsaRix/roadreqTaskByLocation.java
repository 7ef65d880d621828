/*
 * Encodes and decodes a nine-field JCE struct: a reqUserLocation, a distance, a count, the imei
 * and version strings, a zoom level, a Point, and two trailing ints. writeTo writes tags 0 to 8
 * unconditionally, in order. readFrom treats tags 0 to 6 as required and tags 7 and 8 as optional,
 * so encoded data ending at tag 6 still decodes. The two static cache_ objects are shared
 * prototypes that tell the reader which struct types to build for tags 0 and 6. display,
 * displaySimple and equals follow the same field order.
 */
package ralsaRix;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class roadreqTaskByLocation extends JceStruct implements Cloneable
{
    /**
     * Shared prototypes for the struct-typed tags: reqUserLocation for tag 0 and Point for tag 6.
     * Every decode uses these same objects.
     */
    static reqUserLocation cache_location = new reqUserLocation();
    static Point cache_task_distribution_center = new Point();

    public reqUserLocation location = null;
    /**
     * distance is the only double. JCE writes and reads it under tag 1 with the double overloads
     * of write and read.
     */
    public double distance = 0.0d;
    public int count = 0;
    public String imei = "";
    public String version = "";
    public int zoomLevel = 0;
    public Point task_distribution_center = null;
    public int from = 0;
    public int select = 0;

    public roadreqTaskByLocation()
    {
    }


    public reqUserLocation getLocation()
    {
        return location;
    }

    public void setLocation(reqUserLocation location)
    {
        this.location = location;
    }

    public double getDistance()
    {
        return distance;
    }

    public void setDistance(double distance)
    {
        this.distance = distance;
    }

    public int getCount()
    {
        return count;
    }

    public void setCount(int count)
    {
        this.count = count;
    }

    public String getImei()
    {
        return imei;
    }

    public void setImei(String imei)
    {
        this.imei = imei;
    }

    public String getVersion()
    {
        return version;
    }

    public void setVersion(String version)
    {
        this.version = version;
    }

    public int getZoomLevel()
    {
        return zoomLevel;
    }

    public void setZoomLevel(int zoomLevel)
    {
        this.zoomLevel = zoomLevel;
    }

    public Point getTask_distribution_center()
    {
        return task_distribution_center;
    }

    public void setTask_distribution_center(Point task_distribution_center)
    {
        this.task_distribution_center = task_distribution_center;
    }

    public int getFrom()
    {
        return from;
    }

    public void setFrom(int from)
    {
        this.from = from;
    }

    public int getSelect()
    {
        return select;
    }

    public void setSelect(int select)
    {
        this.select = select;
    }

    public roadreqTaskByLocation(reqUserLocation location, double distance, int count, String imei, String version, int zoomLevel, Point task_distribution_center, int from, int select)
    {
        this.location = location;
        this.distance = distance;
        this.count = count;
        this.imei = imei;
        this.version = version;
        this.zoomLevel = zoomLevel;
        this.task_distribution_center = task_distribution_center;
        this.from = from;
        this.select = select;
    }


    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }
        roadreqTaskByLocation t = (roadreqTaskByLocation) o;
        // Each field is compared through JceUtil.equals. Primitive overloads compare the double
        // and int fields by value.
        return (
            JceUtil.equals(this.location, t.location) &&
            JceUtil.equals(this.distance, t.distance) &&
            JceUtil.equals(this.count, t.count) &&
            JceUtil.equals(this.imei, t.imei) &&
            JceUtil.equals(this.version, t.version) &&
            JceUtil.equals(this.zoomLevel, t.zoomLevel) &&
            JceUtil.equals(this.task_distribution_center, t.task_distribution_center) &&
            JceUtil.equals(this.from, t.from) &&
            JceUtil.equals(this.select, t.select)
        );
    }

    public int hashCode() {
        // Every instance hashes to 0; the caught exception just prints a stack trace.
        try {
            throw new Exception("Need define key first!");
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return 0;
    }

    public Object clone() {
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException ex) {
        }
        return o;
    }


    public void writeTo(JceOutputStream _os) {

            // location and task_distribution_center are written without a null check, unlike the
            // optional fields in sibling structs. They are expected to be set before encoding.
            _os.write(location, 0);

            _os.write(distance, 1);

            _os.write(count, 2);

            _os.write(imei, 3);

            _os.write(version, 4);

            _os.write(zoomLevel, 5);

            _os.write(task_distribution_center, 6);
        // from and select are always written, but readFrom accepts their absence.
        _os.write(from, 7);
        _os.write(select, 8);
    }

    public void readFrom(JceInputStream _is) {
        // Tags 0 to 6 are required; a missing one makes decoding fail.
        this.location = (reqUserLocation) _is.read(cache_location, 0, true);
        this.distance = (_is.read(distance, 1, true));
        this.count = (_is.read(count, 2, true));
        this.imei = _is.readString(3, true);
        this.version = _is.readString(4, true);
        this.zoomLevel = (_is.read(zoomLevel, 5, true));
        this.task_distribution_center = (Point) _is.read(cache_task_distribution_center, 6, true);
        // When tag 7 or 8 is absent, the current value is kept. For example, a fresh object yields
        // from = 0 and select = 0.
        this.from = (_is.read(from, 7, false));
        this.select = (_is.read(select, 8, false));
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(location, "location");
        _ds.display(distance, "distance");
        _ds.display(count, "count");
        _ds.display(imei, "imei");
        _ds.display(version, "version");
        _ds.display(zoomLevel, "zoomLevel");
        _ds.display(task_distribution_center, "task_distribution_center");
        _ds.display(from, "from");
        _ds.display(select, "select");

    }
    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(this.location, true);
        _ds.displaySimple(this.distance, true);
        _ds.displaySimple(this.count, true);
        _ds.displaySimple(this.imei, true);
        _ds.displaySimple(this.version, true);
        _ds.displaySimple(this.zoomLevel, true);
        _ds.displaySimple(this.task_distribution_center, true);
        _ds.displaySimple(this.from, true);
        // false on the last field means no trailing separator.
        _ds.displaySimple(this.select, false);

    }

    public String className() {
        return "ralsaRix.roadreqTaskByLocation";
    }

    public String fullClassName() {
        // Both name methods return the same literal, which has to be kept in step with the package
        // and class name.
        return "ralsaRix.roadreqTaskByLocation";
    }
}
