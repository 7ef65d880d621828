/*
 * Encodes and decodes a seven-field JCE struct: a reqUserLocation, the road id, the islock int,
 * imei, version, name, and citycode. writeTo writes tags 0 to 6 unconditionally, and readFrom
 * reads every one as required. Both directions therefore need all seven fields present, and
 * neither side has an optional tag. cache_location is the shared prototype the reader uses to
 * build the tag 0 struct. display, displaySimple and equals follow the same tag order.
 */
package ralsaRix;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class roadreqTaskLock extends JceStruct implements Cloneable
{
    /**
     * Shared prototype telling the reader to decode tag 0 as a reqUserLocation.
     */
    static reqUserLocation cache_location = new reqUserLocation();

    public reqUserLocation location = null;
    public String roadid = "";
    public int islock = 0;
    public String imei = "";
    public String version = "";
    public String name = "";
    public int citycode = 0;

    public roadreqTaskLock()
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

    public String getRoadid()
    {
        return roadid;
    }

    public void setRoadid(String roadid)
    {
        this.roadid = roadid;
    }

    public int getIslock()
    {
        return islock;
    }

    public void setIslock(int islock)
    {
        this.islock = islock;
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

    public String getName()
    {
        return name;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    public int getCitycode()
    {
        return citycode;
    }

    public void setCitycode(int citycode)
    {
        this.citycode = citycode;
    }

    public roadreqTaskLock(reqUserLocation location, String roadid, int islock, String imei, String version, String name, int citycode)
    {
        this.location = location;
        this.roadid = roadid;
        this.islock = islock;
        this.imei = imei;
        this.version = version;
        this.name = name;
        this.citycode = citycode;
    }


    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }
        roadreqTaskLock t = (roadreqTaskLock) o;
        // Fields are compared one by one through JceUtil. The int fields use its primitive
        // overloads.
        return (
            JceUtil.equals(this.location, t.location) &&
            JceUtil.equals(this.roadid, t.roadid) &&
            JceUtil.equals(this.islock, t.islock) &&
            JceUtil.equals(this.imei, t.imei) &&
            JceUtil.equals(this.version, t.version) &&
            JceUtil.equals(this.name, t.name) &&
            JceUtil.equals(this.citycode, t.citycode)
        );
    }

    public int hashCode() {
        // Every instance hashes to 0. The exception is caught immediately and only prints a stack
        // trace.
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

            // No field is guarded by a null check here, so every reference field has to be set
            // before encoding.
            _os.write(location, 0);

            _os.write(roadid, 1);

            _os.write(islock, 2);

            _os.write(imei, 3);

            _os.write(version, 4);

            _os.write(name, 5);

            _os.write(citycode, 6);
    }

    public void readFrom(JceInputStream _is) {
        // All seven reads pass true as the required flag, so dropping any tag from the encoder
        // breaks decoding here.
        location = (reqUserLocation) _is.read(cache_location, 0, true);
        roadid = _is.readString(1, true);
        // The current islock and citycode values only select the int overload of read. With the
        // tag required, the decoded value always replaces them.
        islock = (_is.read(islock, 2, true));
        imei = _is.readString(3, true);
        version = _is.readString(4, true);
        name = _is.readString(5, true);
        citycode = (_is.read(citycode, 6, true));
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(location, "location");
        _ds.display(roadid, "roadid");
        _ds.display(islock, "islock");
        _ds.display(imei, "imei");
        _ds.display(version, "version");
        _ds.display(name, "name");
        _ds.display(citycode, "citycode");

    }
    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(this.location, true);
        _ds.displaySimple(this.roadid, true);
        _ds.displaySimple(this.islock, true);
        _ds.displaySimple(this.imei, true);
        _ds.displaySimple(this.version, true);
        _ds.displaySimple(this.name, true);
        // The last field passes false, so no separator trails the output.
        _ds.displaySimple(this.citycode, false);

    }

    public String className() {
        return "ralsaRix.roadreqTaskLock";
    }

    public String fullClassName() {
        // Returns the same literal as className, which must be updated if the class moves or is
        // renamed.
        return "ralsaRix.roadreqTaskLock";
    }
}
