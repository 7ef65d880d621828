/*
 * Carries an id, a name, two doubles lng and lat, and three integer status codes, and serializes
 * them in JCE tagged form under tags 0 to 6. writeTo and readFrom use the same tag for each field.
 * Every tag is required on read, so input lacking any one of them cannot be decoded. display and
 * displaySimple print the same seven fields in tag order.
 */
package iShare;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

// 地铁出入口明细
public final class subwayEntrancesDetail extends JceStruct implements
        Cloneable {

    /**
     * id and name default to empty strings rather than null, so a fresh instance already has a
     * string value to write; readFrom replaces both via readString.
     */
    public String id = "";

    public String name = "";

    public double lng = 0.0;

    public double lat = 0.0;

    public int collect_status = 0;

    public int io_status = 0;

    public int open_status = 0;

    public subwayEntrancesDetail() {
    }

    /**
     * Stores the arguments unchanged, so passing null for id or name replaces the empty-string
     * default with null.
     */
    public subwayEntrancesDetail(String id, String name, double lng,
            double lat, int collect_status, int io_status, int open_status) {
        this.id = id;
        this.name = name;
        this.lng = lng;
        this.lat = lat;
        this.collect_status = collect_status;
        this.io_status = io_status;
        this.open_status = open_status;
    }

    public String className() {
        return "iShare.subwayEntrancesDetail";
    }

    public String fullClassName() {
        return "iShare.subwayEntrancesDetail";
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public double getLng() {
        return lng;
    }

    public void setLng(double lng) {
        this.lng = lng;
    }

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public int getCollect_status() {
        return collect_status;
    }

    public void setCollect_status(int collect_status) {
        this.collect_status = collect_status;
    }

    public int getIo_status() {
        return io_status;
    }

    public void setIo_status(int io_status) {
        this.io_status = io_status;
    }

    public int getOpen_status() {
        return open_status;
    }

    public void setOpen_status(int open_status) {
        this.open_status = open_status;
    }

    /**
     * Compares all seven fields through JceUtil.equals. It returns false at the first difference
     * or when o is null.
     */
    @Override
    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }
        subwayEntrancesDetail t = (subwayEntrancesDetail) o;
        return (JceUtil.equals(this.id, t.id))
                && (JceUtil.equals(this.name, t.name))
                && (JceUtil.equals(this.lng, t.lng))
                && (JceUtil.equals(this.lat, t.lat))
                && (JceUtil.equals(this.collect_status, t.collect_status))
                && (JceUtil.equals(this.io_status, t.io_status))
                && (JceUtil.equals(this.open_status, t.open_status));
    }

    /**
     * Prints the trace of a locally thrown exception, then returns 0 for every instance.
     */
    public int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return 0;
    }

    /**
     * Delegates to super.clone() and returns null if CloneNotSupportedException is thrown.
     */
    public Object clone() {
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException ex) {
        }
        return o;
    }

    /**
     * Tags 0 to 6 here must stay paired with the same fields in readFrom, or a round trip puts
     * values into the wrong fields.
     */
    @Override
    public void writeTo(JceOutputStream _os) {
        _os.write(id, 0);
        _os.write(name, 1);
        _os.write(lng, 2);
        _os.write(lat, 3);
        _os.write(collect_status, 4);
        _os.write(io_status, 5);
        _os.write(open_status, 6);
    }

    /**
     * The strings are read with readString, which takes no default, whereas the numeric reads pass
     * the current field value; all seven tags are marked required.
     */
    @Override
    public void readFrom(JceInputStream _is) {
        this.id = _is.readString(0, true);
        this.name = _is.readString(1, true);
        this.lng = _is.read(lng, 2, true);
        this.lat = _is.read(lat, 3, true);
        this.collect_status = _is.read(collect_status, 4, true);
        this.io_status = _is.read(io_status, 5, true);
        this.open_status = _is.read(open_status, 6, true);
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(id, "id");
        _ds.display(name, "name");
        _ds.display(lng, "lng");
        _ds.display(lat, "lat");
        _ds.display(collect_status, "collect_status");
        _ds.display(io_status, "io_status");
        _ds.display(open_status, "open_status");
    }

    /**
     * Only open_status passes false, so no separator follows the last value.
     */
    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(id, true);
        _ds.displaySimple(name, true);
        _ds.displaySimple(lng, true);
        _ds.displaySimple(lat, true);
        _ds.displaySimple(collect_status, true);
        _ds.displaySimple(io_status, true);
        _ds.displaySimple(open_status, false);
    }

}
