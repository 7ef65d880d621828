/*
 * Carries a map-regions reply whose list holds MapRegionInfoNew entries, together with an rspInfo,
 * and converts it to and from the JCE binary format. writeTo puts region_map at tag 0 and rspMsg
 * at tag 1, and readFrom reads both back as required fields. The decoding templates are static and
 * built in the static block, so all instances share them. The display methods print the fields in
 * the same tag order.
 */
package iShare;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class getMapRegions_rsp_new extends JceStruct implements Cloneable {
    /**
     * Holds one MapRegionInfoNew so that jis.read knows which element type to decode for tag 0.
     */
    static ArrayList<MapRegionInfoNew> cache_region_map;
    /**
     * Decoding template for the rspInfo at tag 1.
     */
    static rspInfo cache_rspMsg;
    public ArrayList<MapRegionInfoNew> region_map = null;
    public rspInfo rspMsg = null;

    public boolean equals(Object o) {
        // Null gives false. Any other object is cast to this type and compared field by field with
        // JceUtil.equals.
        if (o == null) return false;
        getMapRegions_rsp_new other = (getMapRegions_rsp_new) o;
        return JceUtil.equals(this.region_map, other.region_map) &&
                JceUtil.equals(this.rspMsg, other.rspMsg);
    }

    /**
     * Each call prints a stack trace and yields 0, so all instances hash alike.
     */
    public int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * The tag numbers here must stay in step with readFrom, or a written message will not decode.
     */
    public void writeTo(JceOutputStream _os) {
        _os.write(this.region_map, 0);
        _os.write(this.rspMsg, 1);
    }

    /**
     * The cast to the generic list type cannot be checked at runtime, which is why this annotation
     * is present.
     */
    @SuppressWarnings("unchecked")
    public void readFrom(JceInputStream _is) {
        this.region_map = ((ArrayList<MapRegionInfoNew>) _is.read(cache_region_map, 0, true));
        this.rspMsg = ((rspInfo) _is.read(cache_rspMsg, 1, true));
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.region_map, "region_map");
        _ds.display(this.rspMsg, "rspMsg");
    }

    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        // Passes true for region_map and false for rspMsg, the last field.
        _ds.displaySimple(this.region_map, true);
        _ds.displaySimple(this.rspMsg, false);
    }

    static {
        // Built once when the class loads. A list with one default element is enough for the
        // decoder to learn the element type.
        cache_region_map = new ArrayList<>();
        MapRegionInfoNew info = new MapRegionInfoNew();
        cache_region_map.add(info);
        cache_rspMsg = new rspInfo();
    }

    public getMapRegions_rsp_new() {
    }

    public getMapRegions_rsp_new(ArrayList<MapRegionInfoNew> region_map, rspInfo rspMsg) {
        this.region_map = region_map;
        this.rspMsg = rspMsg;
    }

    public ArrayList<MapRegionInfoNew> getRegion_map() {
        return region_map;
    }

    public void setRegion_map(ArrayList<MapRegionInfoNew> _mri) {
        region_map = _mri;
    }

    public rspInfo getRspMsg() {
        return rspMsg;
    }

    public void setRspMsg(rspInfo _rspInfo) {
        rspMsg = _rspInfo;
    }

    /**
     * If super.clone throws CloneNotSupportedException, the exception is swallowed and null is
     * returned.
     */
    public Object clone() {
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException ex) {
        }
        return o;
    }

    public String className() {
        return "iShare.getMapRegions_rsp_new";
    }

    public String fullClassName() {
        return "iShare.getMapRegions_rsp_new";
    }
}
