/*
 * Holds a CommonInfo struct, a list of Long IDs and a device_id string in the JCE tagged binary
 * format. writeTo writes common, order_id_list and device_id under tags 0, 1 and 2, and readFrom
 * reads the same tags back in that order, all as required. Static prototypes give the decoder the
 * struct type for tag 0 and the Long item type for tag 1. Every instance shares these prototypes.
 */
package iShare;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class GetRegionGroupInfoReq extends JceStruct implements Cloneable {
    static CommonInfo cache_common = new CommonInfo();
    static ArrayList<Long> cache_order_id_list = new ArrayList<>();
    public CommonInfo common = null;
    /**
     * Defaults to the empty string, while the two reference fields start null.
     */
    public String device_id = "";
    public ArrayList<Long> order_id_list = null;

    static {
        // The element only marks the item type of tag 1 as Long for the decoder.
        cache_order_id_list.add(Long.valueOf(0));
    }

    public GetRegionGroupInfoReq() {
    }

    public GetRegionGroupInfoReq(CommonInfo common, ArrayList<Long> order_id_list, String device_id) {
        this.common = common;
        this.order_id_list = order_id_list;
        this.device_id = device_id;
    }

    public CommonInfo getCommon() {
        return this.common;
    }

    public void setCommon(CommonInfo common) {
        this.common = common;
    }

    public ArrayList<Long> getOrder_id_list() {
        return this.order_id_list;
    }

    public void setOrder_id_list(ArrayList<Long> order_id_list) {
        this.order_id_list = order_id_list;
    }

    public String getDevice_id() {
        return this.device_id;
    }

    public void setDevice_id(String device_id) {
        this.device_id = device_id;
    }

    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        GetRegionGroupInfoReq getRegionGroupInfoReq = (GetRegionGroupInfoReq) obj;
        return JceUtil.equals(this.common, getRegionGroupInfoReq.common) && JceUtil.equals(this.order_id_list, getRegionGroupInfoReq.order_id_list) && JceUtil.equals(this.device_id, getRegionGroupInfoReq.device_id);
    }

    public int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * Shallow copy: common and order_id_list are shared with the original, so a change to the
     * clone's list is seen through both objects.
     */
    public Object clone() {
        Object obj = null;
        try {
            obj = super.clone();
        } catch (CloneNotSupportedException e) {
        }
        return obj;
    }

    public void writeTo(JceOutputStream _os) {
        _os.write(this.common, 0);
        _os.write(this.order_id_list, 1);
        // The write order and tag numbers here must stay in step with readFrom; a payload missing
        // any of the three tags fails its required read.
        _os.write(this.device_id, 2);
    }

    public void readFrom(JceInputStream _is) {
        this.common = (CommonInfo) _is.read(cache_common, 0, true);
        this.order_id_list = (ArrayList) _is.read(cache_order_id_list, 1, true);
        // Strings are read with readString instead of a prototype, because no item type needs
        // describing.
        this.device_id = _is.readString(2, true);
    }

    public void display(StringBuilder sb, int level) {
        JceDisplayer _os = new JceDisplayer(sb, level);
        _os.display(this.common, "common");
        _os.display(this.order_id_list, "order_id_list");
        _os.display(this.device_id, "device_id");
    }

    public void displaySimple(StringBuilder sb, int level) {
        JceDisplayer _os = new JceDisplayer(sb, level);
        _os.displaySimple(this.common, true);
        _os.displaySimple(this.order_id_list, true);
        // Only the last field passes false, so no separator trails the output.
        _os.displaySimple(this.device_id, false);
    }

    public String className() {
        return "iShare.GetRegionGroupInfoReq";
    }

    public String fullClassName() {
        return "iShare.GetRegionGroupInfoReq";
    }
}
