/*
 * Packs a check request into a Jce struct made of a user, a base-info struct and an isexist flag.
 * The two nested structs use tags 0 and 1 and the int uses tag 2, in both writeTo and readFrom.
 * Each nested struct is decoded through its own static template instance.
 */
package iShare;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

/**
 * 抢币检测
 */
public final class poireqGoldCheck extends JceStruct implements Cloneable {
    /**
     * Type template for reading the nested user at tag 0, shared across all instances.
     */
    static reqUser cache_user = new reqUser();
    /**
     * 用户
     */
    public reqUser user = null;
    /**
     * Type template for reading baseinfo at tag 1, also class-wide.
     */
    static poiBaseInfo cache_baseinfo = new poiBaseInfo();
    /**
     * 基础信息
     */
    public poiBaseInfo baseinfo = null;
    /**
     * 是否已抢该钱
     */
    public int isexist = 0;

    /**
     * Leaves user and baseinfo null and isexist zero until they are assigned.
     */
    public poireqGoldCheck() {
    }

    public poireqGoldCheck(reqUser user, poiBaseInfo baseinfo, int isexist) {
        this.user = user;
        this.baseinfo = baseinfo;
        this.isexist = isexist;
    }

    public reqUser getUser() {
        return user;
    }

    public void setUser(reqUser user) {
        this.user = user;
    }

    public poiBaseInfo getBaseinfo() {
        return baseinfo;
    }

    public void setBaseinfo(poiBaseInfo baseinfo) {
        this.baseinfo = baseinfo;
    }

    public int getIsexist() {
        return isexist;
    }

    public void setIsexist(int isexist) {
        this.isexist = isexist;
    }

    /**
     * Equal only when user, baseinfo and isexist all match under JceUtil.equals; a null input
     * gives false.
     */
    public boolean equals(Object o) {
        if (o == null)
            return false;
        poireqGoldCheck other = (poireqGoldCheck) o;

        return JceUtil.equals(user, other.user) && JceUtil.equals(baseinfo, other.baseinfo)
                && JceUtil.equals(isexist, other.isexist);
    }

    public int hashCode() {
        int ret = 0;
        try {
            throw new Exception("Need define key first!");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }

    public Object clone() {
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException ex) {
        }
        return o;
    }

    /**
     * Writes user as tag 0, baseinfo as tag 1 and isexist as tag 2.
     */
    public void writeTo(JceOutputStream _os) {
        _os.write(user, 0);
        _os.write(baseinfo, 1);
        _os.write(isexist, 2);
    }

    /**
     * Each nested read is cast back to its declared type. All three tags are required, and the tag
     * numbers must mirror writeTo.
     */
    public void readFrom(JceInputStream _is) {
        this.user = (reqUser) _is.read(cache_user, 0, true);
        this.baseinfo = (poiBaseInfo) _is.read(cache_baseinfo, 1, true);
        this.isexist = _is.read(isexist, 2, true);
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(user, "user");
        _ds.display(baseinfo, "baseinfo");
        _ds.display(isexist, "isexist");
    }

    /**
     * Writes bare values in tag order, with false on isexist as the final entry.
     */
    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(user, true);
        _ds.displaySimple(baseinfo, true);
        _ds.displaySimple(isexist, false);
    }

    public String className() {
        return "iShare.poireqGoldCheck";
    }

    public String fullClassName() {
        return "iShare.poireqGoldCheck";
    }

}
