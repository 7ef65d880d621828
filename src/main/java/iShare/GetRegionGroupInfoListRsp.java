/*
 * Holds a list of GetRegionGroupInfoRsp items and one rspInfo struct in the JCE tagged binary
 * format. writeTo writes group_info_list under tag 0 and rspMsg under tag 1. readFrom reads both
 * tags back, using static prototype objects to tell the decoder which item and struct types to
 * build. The display methods write the same two fields, in the same order, into a StringBuilder.
 */
package iShare;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class GetRegionGroupInfoListRsp extends JceStruct implements Cloneable {
    /**
     * Static prototype shared by all instances; the single element added in the static block shows
     * the decoder the item type for tag 0.
     */
    static ArrayList<GetRegionGroupInfoRsp> cache_group_info_list = new ArrayList<>();
    static rspInfo cache_rspMsg;
    public ArrayList<GetRegionGroupInfoRsp> group_info_list = null;
    public rspInfo rspMsg = null;

    static {
        GetRegionGroupInfoRsp getRegionGroupInfoRsp = new GetRegionGroupInfoRsp();
        cache_group_info_list.add(getRegionGroupInfoRsp);
        cache_rspMsg = new rspInfo();
    }

    public GetRegionGroupInfoListRsp() {
    }

    public GetRegionGroupInfoListRsp(ArrayList<GetRegionGroupInfoRsp> group_info_list, rspInfo rspMsg) {
        this.group_info_list = group_info_list;
        this.rspMsg = rspMsg;
    }

    public ArrayList<GetRegionGroupInfoRsp> getGroup_info_list() {
        return this.group_info_list;
    }

    public void setGroup_info_list(ArrayList<GetRegionGroupInfoRsp> group_info_list) {
        this.group_info_list = group_info_list;
    }

    public rspInfo getRspMsg() {
        return this.rspMsg;
    }

    public void setRspMsg(rspInfo rspMsg) {
        this.rspMsg = rspMsg;
    }

    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        GetRegionGroupInfoListRsp getRegionGroupInfoListRsp = (GetRegionGroupInfoListRsp) obj;
        return JceUtil.equals(this.group_info_list, getRegionGroupInfoListRsp.group_info_list) && JceUtil.equals(this.rspMsg, getRegionGroupInfoListRsp.rspMsg);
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
     * Object.clone gives a shallow copy, so the clone shares the same list and rspMsg object with
     * the original.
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
        // These tag numbers must match the ones readFrom uses, or fields decode into the wrong
        // slots.
        _os.write(this.group_info_list, 0);
        _os.write(this.rspMsg, 1);
    }

    public void readFrom(JceInputStream _is) {
        // Both tags are read as required (true), so the stream rejects a payload that lacks either
        // one instead of leaving the field null.
        this.group_info_list = (ArrayList) _is.read(cache_group_info_list, 0, true);
        this.rspMsg = (rspInfo) _is.read(cache_rspMsg, 1, true);
    }

    public void display(StringBuilder sb, int level) {
        JceDisplayer _os = new JceDisplayer(sb, level);
        _os.display(this.group_info_list, "group_info_list");
        _os.display(this.rspMsg, "rspMsg");
    }

    public void displaySimple(StringBuilder sb, int level) {
        JceDisplayer _os = new JceDisplayer(sb, level);
        // Passing true appends a separator after the value; the last field passes false so no
        // separator trails the output.
        _os.displaySimple(this.group_info_list, true);
        _os.displaySimple(this.rspMsg, false);
    }

    public String className() {
        return "iShare.GetRegionGroupInfoListRsp";
    }

    public String fullClassName() {
        return "iShare.GetRegionGroupInfoListRsp";
    }
}
