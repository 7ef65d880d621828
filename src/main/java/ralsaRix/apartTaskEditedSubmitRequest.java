/*
 * Carries a data-packet submission as a JCE struct: a reqUser, a list of apartGroupInfo entries,
 * the packet id, the client version, and optional IMEI and phone model strings. writeTo encodes
 * these under tags 0 to 5, and readFrom decodes the same tags in the same order, so the two
 * methods must stay in step for a peer to read what this side writes. Tags 0 to 3 are required on
 * read and tags 4 and 5 are optional. The static cache fields give readFrom the nested types to
 * decode into.
 */
package ralsaRix;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

/**
 * 数据包提交请求包
 */
public final class apartTaskEditedSubmitRequest extends JceStruct implements Cloneable{

    /**
     * Type template for decoding tag 0. It is static, so one reqUser serves readFrom on every
     * instance instead of being built per call.
     */
    static reqUser cache_user = new reqUser();
    /**
     * Template for decoding tag 1 as a list. The stream takes the element type from the list's
     * first element, which is why the static block below puts one apartGroupInfo into it.
     */
    static ArrayList<apartGroupInfo> cache_group_list = new ArrayList<apartGroupInfo>();

    static {
        // Without this element the template list would be empty, and there would be nothing to
        // take the element type from.
        apartGroupInfo e = new apartGroupInfo();
        cache_group_list.add(e);
    }

    /**
     * 用户信息
     * 不能为空
     */
    public reqUser user = null;

    /**
     * 组信息列表
     * 不能为空
     */
    public ArrayList<apartGroupInfo> group_list = null;

    /**
     * 数据包id
     * 不能为空
     */
    public String packet_id = "";

    /**
     * 客户端版本号
     * 不能为空
     */
    public String version = "";

    /**
     * 手机imei号
     * 可以为空
     */
    public String imei = "";

    /**
     * 手机机型
     * 可以为空
     */
    public String phonemodel = "";

    public apartTaskEditedSubmitRequest() {
    }

    public apartTaskEditedSubmitRequest(reqUser user, ArrayList<apartGroupInfo> group_list, String packet_id, String version, String imei, String phonemodel) {
        this.user = user;
        this.group_list = group_list;
        this.packet_id = packet_id;
        this.version = version;
        this.imei = imei;
        this.phonemodel = phonemodel;
    }

    public reqUser getUser() {
        return user;
    }

    public void setUser(reqUser user) {
        this.user = user;
    }

    public ArrayList<apartGroupInfo> getGroup_list() {
        return group_list;
    }

    public void setGroup_list(ArrayList<apartGroupInfo> group_list) {
        this.group_list = group_list;
    }

    public String getPacket_id() {
        return packet_id;
    }

    public void setPacket_id(String packet_id) {
        this.packet_id = packet_id;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getImei() {
        return imei;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public String getPhonemodel() {
        return phonemodel;
    }

    public void setPhonemodel(String phonemodel) {
        this.phonemodel = phonemodel;
    }

    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }

        apartTaskEditedSubmitRequest t = (apartTaskEditedSubmitRequest) o;
        // Two requests match only when user, group list, packet id, version, IMEI and model all
        // compare equal through JceUtil.equals.
        return (JceUtil.equals(this.user, t.user)
                && JceUtil.equals(this.group_list, t.group_list)
                && JceUtil.equals(this.packet_id, t.packet_id)
                && JceUtil.equals(this.version, t.version)
                && JceUtil.equals(this.imei, t.imei)
                && JceUtil.equals(this.phonemodel, t.phonemodel));
    }

    public int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Shallow copy from Object.clone, so the clone shares the same user and group_list objects
     * with the original. Because the class implements Cloneable, the catch branch is not reached
     * and o holds the copy.
     */
    public Object clone() {
        Object o = null;

        try {
            o = (apartTaskEditedSubmitRequest)super.clone();
        } catch (CloneNotSupportedException e){
        };

        return o;
    }

    /**
     * Tags 0 to 3 are written with no null check, and readFrom requires them, so these four fields
     * should be set before encoding.
     */
    public void writeTo(JceOutputStream _os) {
        _os.write(user, 0);
        _os.write(group_list, 1);
        _os.write(packet_id, 2);
        _os.write(version, 3);

        // A null IMEI or model leaves tag 4 or 5 out of the output, which readFrom accepts because
        // it reads both as optional.
        if(null != imei) {
            _os.write(imei, 4);
        }
        if(null != phonemodel) {
            _os.write(phonemodel, 5);
        }
    }

    /**
     * Reads tags 0 to 5 in the order writeTo wrote them. Because the first four reads pass true
     * for required, a missing tag among them makes the stream raise an error.
     */
    public void readFrom(JceInputStream _is) {
        user = (reqUser)_is.read(cache_user, 0, true);
        group_list = (ArrayList<apartGroupInfo>)_is.read(cache_group_list, 1, true);
        packet_id = _is.readString(2, true);
        version = _is.readString(3, true);
        imei = _is.readString(4, false);
        phonemodel = _is.readString(5, false);
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(user, "user");
        _ds.display(group_list, "group_list");
        _ds.display(packet_id, "packet_id");
        _ds.display(version, "version");
        _ds.display(imei, "imei");
        _ds.display(phonemodel, "phonemodel");
    }

    /**
     * Compact form: every field except the last passes true to ask for a separator after it, and
     * phonemodel, the last, passes false.
     */
    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(user, true);
        _ds.displaySimple(group_list, true);
        _ds.displaySimple(packet_id, true);
        _ds.displaySimple(version, true);
        _ds.displaySimple(imei, true);
        _ds.displaySimple(phonemodel, false);
    }

    public String className() {
        return "ralsaRix.apartTaskEditedSubmitRequest";
    }

    public String fullClassName() {
        return "ralsaRix.apartTaskEditedSubmitRequest";
    }

}
