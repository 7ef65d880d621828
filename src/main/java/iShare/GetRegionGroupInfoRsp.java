/*
 * Wraps one list of RegionGroupInfo entries as a JCE struct with a single field under tag 0.
 * readFrom requires that tag and builds the items from the static one-element prototype list.
 * GetRegionGroupInfoListRsp uses this type as the item of its own list, so the entries are nested
 * two lists deep.
 */
package iShare;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class GetRegionGroupInfoRsp extends JceStruct implements Cloneable {
    /**
     * Shared by all instances; its one RegionGroupInfo only tells the decoder what each item under
     * tag 0 is.
     */
    static ArrayList<RegionGroupInfo> cache_group_info_rsp = new ArrayList<>();
    public ArrayList<RegionGroupInfo> group_info_rsp = null;

    static {
        RegionGroupInfo regionGroupInfo = new RegionGroupInfo();
        cache_group_info_rsp.add(regionGroupInfo);
    }

    public GetRegionGroupInfoRsp() {
    }

    public GetRegionGroupInfoRsp(ArrayList<RegionGroupInfo> group_info_rsp) {
        this.group_info_rsp = group_info_rsp;
    }

    public ArrayList<RegionGroupInfo> getGroup_info_rsp() {
        return this.group_info_rsp;
    }

    public void setGroup_info_rsp(ArrayList<RegionGroupInfo> group_info_rsp) {
        this.group_info_rsp = group_info_rsp;
    }

    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        return JceUtil.equals(this.group_info_rsp, ((GetRegionGroupInfoRsp) obj).group_info_rsp);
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
     * Shallow copy; the clone and the original share the same group_info_rsp list.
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
        _os.write(this.group_info_rsp, 0);
    }

    public void readFrom(JceInputStream _is) {
        // Required read: a payload without tag 0 is rejected instead of leaving group_info_rsp
        // null.
        this.group_info_rsp = (ArrayList) _is.read(cache_group_info_rsp, 0, true);
    }

    public void display(StringBuilder sb, int level) {
        new JceDisplayer(sb, level).display(this.group_info_rsp, "group_info_rsp");
    }

    public void displaySimple(StringBuilder sb, int level) {
        // With a single field, false is passed so no separator follows it.
        new JceDisplayer(sb, level).displaySimple(this.group_info_rsp, false);
    }

    public String className() {
        return "iShare.GetRegionGroupInfoRsp";
    }

    public String fullClassName() {
        return "iShare.GetRegionGroupInfoRsp";
    }
}
