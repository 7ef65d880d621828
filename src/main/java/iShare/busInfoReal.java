/*
 * Holds one record of station fields (ids, names, city code, latitude and longitude, a line count
 * and a list of busLineInfo entries) and converts it to and from the JCE tagged binary format.
 * writeTo and readFrom pair each field with the same tag, 0 through 7, and every tag is optional
 * when reading, so the other side may leave any field out. The static list gives the decoder the
 * element type for tag 7, and the display methods print the same fields in tag order.
 */
package iShare;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class busInfoReal extends JceStruct implements Cloneable {

    /**
     * Used only as a template: its one default busLineInfo element tells the stream what type to
     * build for each list entry when tag 7 is read. It is shared by all instances and is never
     * given decoded data.
     */
    static ArrayList<busLineInfo> cache_busline_list;

    static {
        cache_busline_list = new ArrayList<busLineInfo>();
        cache_busline_list.add(new busLineInfo());
    }

    /**
     * Strings start empty and numbers start at zero, but busline_list starts null, so writeTo
     * leaves tag 7 out until a list is set.
     */
    public busInfoReal() {
    	this.station_id = "";
    	this.station_name = "";
    	this.city_code = 0;
    	this.city_name = "";
    	this.lat = 0d;
    	this.lng = 0d;
        this.line_num = 0;
        this.busline_list = null;
    }

    public busInfoReal(String station_id, String station_name, int city_code, String city_name, double lat, double lng, int line_num, ArrayList<busLineInfo> busline_list) {
        this.station_id = station_id;
        this.station_name = station_name;
        this.city_code = city_code;
        this.city_name = city_name;
        this.lat = lat;
        this.lng = lng;
        this.line_num = line_num;
        this.busline_list = busline_list;
    }

    public String station_id;

    public String getStation_id() {
        return this.station_id;
    }
    public void setStation_id(String station_id) {
        this.station_id = station_id;
    }

    public String station_name;

    public String getStation_name() {
        return this.station_name;
    }
    public void setStation_name(String station_name) {
        this.station_name = station_name;
    }

    public int city_code;

    public int getCity_code() {
        return this.city_code;
    }
    public void setCity_code(int city_code) {
        this.city_code = city_code;
    }

    public String city_name;

    public String getCity_name() {
        return this.city_name;
    }
    public void setCity_name(String city_name) {
        this.city_name = city_name;
    }

    public double lat;

    public double getLat() {
        return this.lat;
    }
    public void setLat(double lat) {
        this.lat = lat;
    }

    public double lng;

    public double getLng() {
        return this.lng;
    }
    public void setLng(double lng) {
        this.lng = lng;
    }

    public int line_num;

    public int getLine_num() {
        return this.line_num;
    }
    public void setLine_num(int line_num) {
        this.line_num = line_num;
    }

    /**
     * Nothing here keeps line_num equal to the size of this list; callers set the two separately.
     */
    public ArrayList<busLineInfo> busline_list;

    public ArrayList<busLineInfo> getBusline_list() {
        return this.busline_list;
    }
    public void setBusline_list(ArrayList<busLineInfo> busline_list) {
        this.busline_list = busline_list;
    }

    /**
     * Compares all eight fields with JceUtil.equals in tag order and stops at the first mismatch;
     * a null argument yields false.
     */
    @Override
    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }
        busInfoReal other = (busInfoReal)o;
        return (JceUtil.equals(this.station_id, other.station_id))
        	&& (JceUtil.equals(this.station_name, other.station_name))
        	&& (JceUtil.equals(this.city_code, other.city_code))
        	&& (JceUtil.equals(this.city_name, other.city_name))
        	&& (JceUtil.equals(this.lat, other.lat))
        	&& (JceUtil.equals(this.lng, other.lng))
            && (JceUtil.equals(this.line_num, other.line_num))
            && (JceUtil.equals(this.busline_list, other.busline_list));
    }

    /**
     * Every instance returns 0; the exception is caught at once and only prints a stack trace.
     */
    @Override
    public int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return 0;
    }

    /**
     * Returns the result of super.clone, or null if that throws CloneNotSupportedException.
     */
    @Override
    public Object clone()
    {
        Object o = null;
        try {
            o = super.clone();
        } catch(CloneNotSupportedException ex) {

        }
        return o;
    }

    /**
     * Null reference fields are skipped, so their tags are absent from the output; the primitives
     * at tags 2, 4, 5 and 6 are always written.
     */
    @Override
    public void writeTo(JceOutputStream _os) {
        if (null != this.station_id) {
            _os.write(this.station_id, 0);
        }
        if (null != this.station_name) {
            _os.write(this.station_name, 1);
        }
        _os.write(this.city_code, 2);
        if (null != this.city_name) {
            _os.write(this.city_name, 3);
        }
        _os.write(this.lat, 4);
        _os.write(this.lng, 5);
        _os.write(this.line_num, 6);
        if (null != this.busline_list) {
            _os.write(this.busline_list, 7);
        }
    }

    /**
     * Every read passes false for required, so a missing tag does not stop decoding. The numeric
     * reads pass the current value as the fallback, which keeps 0 on a freshly built object. Tag
     * numbers here must stay equal to those in writeTo for both sides to agree.
     */
    @Override
    public void readFrom(JceInputStream _is) {
        this.station_id = _is.readString(0, false);
        this.station_name = _is.readString(1, false);
        this.city_code = _is.read(city_code, 2, false);
        this.city_name = _is.readString(3, false);
        this.lat = _is.read(lat, 4, false);
        this.lng = _is.read(lng, 5, false);
        this.line_num = _is.read(line_num, 6, false);
        // The cast is unchecked; the element type comes from cache_busline_list, not from the
        // generic parameter.
        this.busline_list = (ArrayList<busLineInfo>) _is.read(cache_busline_list, 7, false);
    }

    /**
     * Writes each field with its name into _os at indent level _level, in tag order.
     */
    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.station_id, "station_id");
        _ds.display(this.station_name, "station_name");
        _ds.display(this.city_code, "city_code");
        _ds.display(this.city_name, "city_name");
        _ds.display(this.lat, "lat");
        _ds.display(this.lng, "lng");
        _ds.display(this.line_num, "line_num");
        _ds.display(this.busline_list, "busline_list");
    }

    /**
     * Writes values without names. The flag is true for every field except the last, busline_list,
     * which passes false so no separator trails the output.
     */
    @Override
    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(this.station_id, true);
        _ds.displaySimple(this.station_name, true);
        _ds.displaySimple(this.city_code, true);
        _ds.displaySimple(this.city_name, true);
        _ds.displaySimple(this.lat, true);
        _ds.displaySimple(this.lng, true);
        _ds.displaySimple(this.line_num, true);
        _ds.displaySimple(this.busline_list, false);
    }

    /**
     * Both name methods return the qualified name as a literal, so it must be edited by hand if
     * the class or package is renamed.
     */
    public String className() {
    	return "iShare.busInfoReal";
    }

    public String fullClassName() {
    	return "iShare.busInfoReal";
    }

}
