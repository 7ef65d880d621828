/*
 * Carries the street-detail reply as a JCE struct: a rspInfo status, a MapRegionInfo for the
 * street, a streetInfoExt extension block, an skey string and two ints, main_type and sub_type, on
 * tags 0 to 5. Tags 0 to 2 are required when decoding. Tags 3 to 5 are optional, and a missing one
 * keeps the value the object already holds. writeTo leaves skey out when it is null, and this
 * works because readFrom treats tag 3 as optional. The static cache_ instances act as decoding
 * prototypes for the nested structs.
 */
package iShare;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class getStreetDetailRsp extends JceStruct implements
        Cloneable {

    /**
     * Type prototype for the rspInfo on tag 0, shared by all instances.
     */
    static rspInfo cache_rspMsg = new rspInfo();
    public rspInfo rspMsg = null;

    static MapRegionInfo cache_street_info = new MapRegionInfo();
    public MapRegionInfo street_info = null;

    static streetInfoExt cache_ext_info = new streetInfoExt();
    public streetInfoExt ext_info = null;

    static int cache_main_type = 0;

    /**
     * Defaults matter for the optional tags. For example, a fresh object decoded from a stream
     * without tag 4 keeps main_type at 0.
     */
    public String skey = "";
    public int main_type = (int) 0;
    public int sub_type = (int) 0;

    public getStreetDetailRsp() {
    }

    /**
     * Arguments follow tag order, 0 through 5.
     */
    public getStreetDetailRsp(rspInfo rspMsg,
            MapRegionInfo street_info,
            streetInfoExt ext_info,
            String skey,
            int main_type,
            int sub_type) {
        this.rspMsg = rspMsg;
        this.street_info = street_info;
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

    public MapRegionInfo getStreet_info() {
        return street_info;
    }

    public void setStreet_info(MapRegionInfo street_info) {
        this.street_info = street_info;
    }

    public streetInfoExt getExt_info() {
        return ext_info;
    }

    public void setExt_info(streetInfoExt ext_info) {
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

        getStreetDetailRsp t = (getStreetDetailRsp) o;
        // Includes the optional fields. A decoded reply whose stream lacked tag 5 therefore equals
        // one whose sub_type was explicitly set to 0, as long as the decoded object started out
        // fresh.
        return (JceUtil.equals(this.rspMsg, t.rspMsg)
                && JceUtil.equals(this.street_info, t.street_info)
                && JceUtil.equals(this.ext_info, t.ext_info)
                && JceUtil.equals(this.skey, t.skey)
                && JceUtil.equals(this.main_type, t.main_type)
                && JceUtil.equals(this.sub_type, t.sub_type));
    }

    @Override
    public int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    @Override
    public Object clone() {
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException e) {
        }
        return o;
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        _os.write(rspMsg, 0);
        _os.write(street_info, 1);
        _os.write(ext_info, 2);
        // A null skey is not written, so tag 3 is simply absent from the stream. readFrom accepts
        // the gap because it reads tag 3 with the optional flag.
        if (null != this.skey) {
            _os.write(skey, 3);
        }
        _os.write(main_type, 4);
        _os.write(sub_type, 5);
    }

    @Override
    public void readFrom(JceInputStream _is) {
        // Required reads: a reply without the status, street or extension block fails to decode.
        // The cache_ objects serve only as type prototypes.
        this.rspMsg = (rspInfo) _is.read(cache_rspMsg, 0, true);
        this.street_info = (MapRegionInfo) _is.read(cache_street_info, 1, true);
        this.ext_info = (streetInfoExt) _is.read(cache_ext_info, 2, true);
        // Optional from here on, so a missing tag does not throw. For the two ints the current
        // field value is returned as the default. A reused object therefore keeps its previous
        // main_type and sub_type when the sender omitted them.
        this.skey = _is.readString(3, false);
        this.main_type = (int) _is.read(main_type, 4, false);
        this.sub_type = (int) _is.read(sub_type, 5, false);
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        // Prints all six fields with their names, in tag order, at the given indent level.
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(rspMsg, "rspMsg");
        _ds.display(street_info, "street_info");
        _ds.display(ext_info, "ext_info");
        _ds.display(skey, "skey");
        _ds.display(main_type, "main_type");
        _ds.display(sub_type, "sub_type");
    }

    @Override
    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        // Unlabeled form. Every value but the last is followed by a separator, hence false only on
        // sub_type.
        _ds.displaySimple(rspMsg, true);
        _ds.displaySimple(street_info, true);
        _ds.displaySimple(ext_info, true);
        _ds.displaySimple(skey, true);
        _ds.displaySimple(main_type, true);
        _ds.displaySimple(sub_type, false);
    }

    public String className() {
        // Returns the same package-qualified name as fullClassName.
        return "iShare.getStreetDetailRsp";
    }

    public String fullClassName() {
        return "iShare.getStreetDetailRsp";
    }
}
