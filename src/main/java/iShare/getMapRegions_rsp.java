/*
 * Holds a map-regions reply, made of a list of MapRegionInfo and an rspInfo, and converts it to
 * and from the JCE binary format. writeTo puts region_map at tag 0 and rspMsg at tag 1, and
 * readFrom reads the same tags back. readFrom decodes against static cache_ templates, which the
 * static block builds once when the class loads. display and displaySimple print the two fields in
 * tag order into a caller's StringBuilder.
 */
package iShare;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class getMapRegions_rsp extends JceStruct implements Cloneable{
    /**
     * Decoding template for tag 0, shared by all instances. Its one element tells jis.read which
     * element type to build.
     */
    static ArrayList<MapRegionInfo> cache_region_map;
    public ArrayList<MapRegionInfo> region_map = null;
    static rspInfo cache_rspMsg;
    public rspInfo rspMsg = null;

    public getMapRegions_rsp() {
    }

    public getMapRegions_rsp(ArrayList<MapRegionInfo> regionMap, rspInfo rspMsg) {
        this.region_map = regionMap;
        this.rspMsg = rspMsg;
    }

    public ArrayList<MapRegionInfo> getRegion_map() {
        return this.region_map;
    }

    public void setRegion_map(ArrayList<MapRegionInfo> regionMap) {
        this.region_map = regionMap;
    }

    public rspInfo getRspMsg() {
        return this.rspMsg;
    }

    public void setRspMsg(rspInfo rspMsg) {
        this.rspMsg = rspMsg;
    }

    /**
     * A null argument gives false. Any other argument is cast to this type and is equal only when
     * both fields match under JceUtil.equals.
     */
    public boolean equals(Object o) {
        if (o == null)
            return false;
        getMapRegions_rsp other = (getMapRegions_rsp)o;
        return (JceUtil.equals(this.region_map, other.region_map)) &&
                (JceUtil.equals(this.rspMsg, other.rspMsg));
    }

    /**
     * Prints a stack trace on every call and returns 0, so every instance gets the same hash
     * value.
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
     * Returns null if super.clone throws CloneNotSupportedException.
     */
    public Object clone() {
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException e) {
        }
        return o;
    }

    /**
     * Tags here must match the ones readFrom uses: region_map is tag 0 and rspMsg is tag 1.
     */
    public void writeTo(JceOutputStream jos) {
        jos.write(this.region_map, 0);
        jos.write(this.rspMsg, 1);
    }

    public void readFrom(JceInputStream jis) {
        // Both tags are read with the required flag set to true. The raw ArrayList cast takes
        // whatever list the stream builds from the template.
        this.region_map = ((ArrayList)jis.read(cache_region_map, 0, true));

        this.rspMsg = ((rspInfo)jis.read(cache_rspMsg, 1, true));
    }

    public void display(StringBuilder sb, int l) {
        JceDisplayer jd = new JceDisplayer(sb, l);
        jd.display(this.region_map, "region_map");

        jd.display(this.rspMsg, "rspMsg");
    }

    public void displaySimple(StringBuilder sb, int l) {
        JceDisplayer jd = new JceDisplayer(sb, l);
        // The flag is true on every field but the last, so rspMsg is the only call that passes
        // false.
        jd.displaySimple(this.region_map, true);

        jd.displaySimple(this.rspMsg, false);
    }

    public String className() {
        return "iShare.getMapRegions_rsp";
    }

    public String fullClassName() {
        return "iShare.getMapRegions_rsp";
    }

    static {
        // Runs once at class load. The single empty MapRegionInfo is what gives the list template
        // its element type.
        cache_region_map = new ArrayList<MapRegionInfo>();
        MapRegionInfo info = new MapRegionInfo();
        cache_region_map.add(info);
        cache_rspMsg = new rspInfo();
    }
}
