/*
 * Carries a task-info request: a user struct, a string id, batch and city numbers, optional device
 * strings and a pair of coordinates. writeTo and readFrom map the eight fields to JCE tags 0 to 7
 * in declaration order, and both must agree on those numbers. Tags 0 to 3 are required on read and
 * tags 4 to 7 optional. imei and version are left off the stream when null, while the two doubles
 * are always written. cache_user is the template readFrom uses to decode the nested user struct.
 */
package ralsaRix;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class poireqTaskInfo extends JceStruct implements Cloneable {

    public reqUser user = null;
    public String rawid = "";
    public int batchid = 0;
    public int citycode = 0;
    public String imei = "";
    public String version = "";
    /**
     * Tags 6 and 7 are optional on read. When either is absent, readFrom keeps the value the field
     * held before the call, for example 0 on a fresh instance.
     */
    public double longitude = 0;
    public double latitude = 0;

    public poireqTaskInfo() {
    }

    /**
     * Stores the eight arguments in tag order without copying the user reference.
     */
    public poireqTaskInfo(reqUser user, String rawid, int batchid, int citycode, String imei, String version, double longitude, double latitude) {
        this.user = user;
        this.rawid = rawid;
        this.batchid = batchid;
        this.citycode = citycode;
        this.imei = imei;
        this.version = version;
        this.longitude = longitude;
        this.latitude = latitude;
    }

    public String className() {
        return "ralsaRix.poireqTaskInfo";
    }

    public String fullClassName() {
        return "ralsaRix.poireqTaskInfo";
    }

    public reqUser getUser() {
        return user;
    }

    public void setUser(reqUser user) {
        this.user = user;
    }

    public String getRawid() {
        return rawid;
    }

    public void setRawid(String rawid) {
        this.rawid = rawid;
    }

    public int getBatchid() {
        return batchid;
    }

    public void setBatchid(int batchid) {
        this.batchid = batchid;
    }

    public int getCitycode() {
        return citycode;
    }

    public void setCitycode(int citycode) {
        this.citycode = citycode;
    }

    public String getImei() {
        return imei;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    /**
     * Compares the eight fields in order through JceUtil.equals and stops at the first difference;
     * a null argument gives false.
     */
    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }
        poireqTaskInfo t = (poireqTaskInfo) o;
        return (
                JceUtil.equals(this.user, t.user) &&
                        JceUtil.equals(this.rawid, t.rawid) &&
                        JceUtil.equals(this.batchid, t.batchid) &&
                        JceUtil.equals(this.citycode, t.citycode) &&
                        JceUtil.equals(this.imei, t.imei) &&
                        JceUtil.equals(this.version, t.version) &&
                        JceUtil.equals(this.longitude, t.longitude) &&
                        JceUtil.equals(this.latitude, t.latitude)
        );
    }

    public int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return 0;
    }

    /**
     * Delegates to super.clone and returns null if that throws CloneNotSupportedException.
     */
    public Object clone() {
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException ex) {
        }
        return o;
    }

    /**
     * Writes tags 0 to 7 in the same order readFrom reads them; only tags 4 and 5 are skipped, and
     * only when null.
     */
    public void writeTo(JceOutputStream _os) {
        _os.write(this.user, 0);
        _os.write(this.rawid, 1);
        _os.write(this.batchid, 2);
        _os.write(this.citycode, 3);
        if (null != this.imei) {
            _os.write(this.imei, 4);
        }
        if (null != this.version) {
            _os.write(this.version, 5);
        }
        _os.write(this.longitude, 6);
        _os.write(this.latitude, 7);
    }

    /**
     * Template readFrom passes to the stream so that it knows which struct type to build for tag
     * 0.
     */
    static reqUser cache_user = new reqUser();

    /**
     * Tags 0 to 3 must be on the stream. For the optional doubles, the current field values are
     * passed as the fallback the stream returns when the tag is missing.
     */
    public void readFrom(JceInputStream _is) {
        this.user = (reqUser) _is.read(cache_user, 0, true);
        this.rawid = _is.readString(1, true);
        this.batchid = _is.read(this.batchid, 2, true);
        this.citycode = _is.read(this.citycode, 3, true);
        this.imei = _is.readString(4, false);
        this.version = _is.readString(5, false);
        this.longitude = _is.read(this.longitude, 6, false);
        this.latitude = _is.read(this.latitude, 7, false);
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.user, "user");
        _ds.display(this.rawid, "rawid");
        _ds.display(this.batchid, "batchid");
        _ds.display(this.citycode, "citycode");
        _ds.display(this.imei, "imei");
        _ds.display(this.version, "version");
        _ds.display(this.longitude, "longitude");
        _ds.display(this.latitude, "latitude");

    }

    /**
     * Values are appended without names, with false on the last call so latitude has no trailing
     * separator.
     */
    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(this.user, true);
        _ds.displaySimple(this.rawid, true);
        _ds.displaySimple(this.batchid, true);
        _ds.displaySimple(this.citycode, true);
        _ds.displaySimple(this.imei, true);
        _ds.displaySimple(this.version, true);
        _ds.displaySimple(this.longitude, true);
        _ds.displaySimple(this.latitude, false);

    }

}
