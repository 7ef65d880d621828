/*
 * A JCE reply struct of six tagged fields: a response message, a region info, an extension struct,
 * a string key and two ints. Tags 0 to 2 hold nested structs and must be present when read. Tags 3
 * to 5 are optional, so a reply without them still decodes. Nested structs decode through static
 * prototype instances created once at class load. equals and both display methods visit the fields
 * in tag order.
 */
package iShare;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

/**
 * Reply of getSubwayEntrancesDetail, laid out like the other task detail replies
 * (getBusDetail_rsp, getStreetDetailRsp): region info, subway extension and task types.
 */
public final class getSubwayEntrancesDetailRsp extends JceStruct implements Cloneable {
    public rspInfo rspMsg = null;

    public MapRegionInfo subway_entrances_info = null;

    public subwayEntrancesInfoExt ext_info = null;

    public String skey = "";

    public int main_type = 0;

    public int sub_type = 0;

    public getSubwayEntrancesDetailRsp() {
    }

    public getSubwayEntrancesDetailRsp(rspInfo rspMsg, MapRegionInfo subway_entrances_info, subwayEntrancesInfoExt ext_info, String skey, int main_type, int sub_type) {
        this.rspMsg = rspMsg;
        this.subway_entrances_info = subway_entrances_info;
        this.ext_info = ext_info;
        this.skey = skey;
        this.main_type = main_type;
        this.sub_type = sub_type;
    }

    public rspInfo getRspMsg() {
        return rspMsg;
    }

    public void setRspMsg(rspInfo rspMsg) {
        this.rspMsg = rspMsg;
    }

    public MapRegionInfo getSubway_entrances_info() {
        return subway_entrances_info;
    }

    public void setSubway_entrances_info(MapRegionInfo subway_entrances_info) {
        this.subway_entrances_info = subway_entrances_info;
    }

    public subwayEntrancesInfoExt getExt_info() {
        return ext_info;
    }

    public void setExt_info(subwayEntrancesInfoExt ext_info) {
        this.ext_info = ext_info;
    }

    public String getSkey() {
        return skey;
    }

    public void setSkey(String skey) {
        this.skey = skey;
    }

    public int getMain_type() {
        return main_type;
    }

    public void setMain_type(int main_type) {
        this.main_type = main_type;
    }

    public int getSub_type() {
        return sub_type;
    }

    public void setSub_type(int sub_type) {
        this.sub_type = sub_type;
    }

    @Override
    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }
        getSubwayEntrancesDetailRsp t = (getSubwayEntrancesDetailRsp) o;
        // All six fields must match through JceUtil.equals, and the nested structs are compared
        // with their own equals.
        return JceUtil.equals(this.rspMsg, t.rspMsg)
                && JceUtil.equals(this.subway_entrances_info, t.subway_entrances_info)
                && JceUtil.equals(this.ext_info, t.ext_info)
                && JceUtil.equals(this.skey, t.skey)
                && JceUtil.equals(this.main_type, t.main_type)
                && JceUtil.equals(this.sub_type, t.sub_type);
    }

    @Override
    public int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return 0;
    }

    @Override
    public Object clone() {
        // If cloning throws, the catch leaves o null and null is returned.
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException ex) {
            assert false; // impossible
        }
        return o;
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        // The three nested structs go out at tags 0 to 2. Their numbers must match the server's
        // schema.
        _os.write(rspMsg, 0);
        _os.write(subway_entrances_info, 1);
        _os.write(ext_info, 2);
        // A null skey is left out of the stream instead of being written, which fits tag 3 being
        // optional in readFrom.
        if (null != skey) {
            _os.write(skey, 3);
        }
        // Both ints are always written, even when they are 0.
        _os.write(main_type, 4);
        _os.write(sub_type, 5);
    }

    /**
     * Prototype instances passed to the stream's read to tell it which struct type to decode at
     * each tag. They are static and shared by every readFrom call.
     */
    static rspInfo cache_rspMsg;
    static MapRegionInfo cache_subway_entrances_info;
    static subwayEntrancesInfoExt cache_ext_info;

    static {
        // Runs once when the class loads, before any readFrom can use the prototypes.
        rspInfo __t_rspMsg = new rspInfo();
        cache_rspMsg = __t_rspMsg;
        MapRegionInfo __t_subway_entrances_info = new MapRegionInfo();
        cache_subway_entrances_info = __t_subway_entrances_info;
        subwayEntrancesInfoExt __t_ext_info = new subwayEntrancesInfoExt();
        cache_ext_info = __t_ext_info;
    }

    @Override
    public void readFrom(JceInputStream _is) {
        // The nested structs are required. read returns a general struct type, hence the casts
        // back to the field types.
        this.rspMsg = (rspInfo) _is.read(cache_rspMsg, 0, true);
        this.subway_entrances_info = (MapRegionInfo) _is.read(cache_subway_entrances_info, 1, true);
        this.ext_info = (subwayEntrancesInfoExt) _is.read(cache_ext_info, 2, true);
        // Tags 3 to 5 are read as optional. For the ints, the current field value is passed as
        // what the stream falls back to, so a fresh instance keeps 0 when the tag is absent.
        this.skey = _is.readString(3, false);
        this.main_type = _is.read(main_type, 4, false);
        this.sub_type = _is.read(sub_type, 5, false);
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(rspMsg, "rspMsg");
        _ds.display(subway_entrances_info, "subway_entrances_info");
        _ds.display(ext_info, "ext_info");
        _ds.display(skey, "skey");
        _ds.display(main_type, "main_type");
        _ds.display(sub_type, "sub_type");
    }

    @Override
    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        // Every field except the last passes true, and sub_type, last, passes false.
        _ds.displaySimple(rspMsg, true);
        _ds.displaySimple(subway_entrances_info, true);
        _ds.displaySimple(ext_info, true);
        _ds.displaySimple(skey, true);
        _ds.displaySimple(main_type, true);
        _ds.displaySimple(sub_type, false);
    }

    @Override
    public String className() {
        return "iShare.getSubwayEntrancesDetailRsp";
    }

    @Override
    public String fullClassName() {
        return "iShare.getSubwayEntrancesDetailRsp";
    }
}
