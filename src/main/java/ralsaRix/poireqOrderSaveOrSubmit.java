/*
 * Carries the request sent when an order is saved or submitted. It holds a location, base info,
 * three contact strings, a list of task types, numeric order and mode values, device and
 * environment strings, a phone-check pair, comments and a free-form string map. writeTo puts each
 * field on a JCE stream under a fixed tag from 0 to 17, and readFrom reads them back under the
 * same tags, so both methods and any peer must agree on every number. Tags 0 to 9 are read as
 * required and tags 10 to 17 as optional. display and displaySimple render the same fields in the
 * same order for logging.
 */
package ralsaRix;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

/**
 * The public fields and the getter/setter pairs reach the same state, and each setter stores the
 * reference it is given as is.
 */
public final class poireqOrderSaveOrSubmit extends JceStruct implements Cloneable {

    /**
     * Tag 0, required on read; readFrom replaces this with the struct the stream decodes using
     * cache_location as its template.
     */
    public reqUserLocation location = null;
    public poiBaseInfo baseinfo = null;
    public String zb_name = "";
    public String zb_address = "";
    public String zb_phone = "";
    /**
     * Tag 5, required on read; decoded as a list whose entries take the type of the single element
     * in cache_vtasktype.
     */
    public java.util.ArrayList<poiTaskType> vtasktype = null;
    /**
     * Tags 6 to 9 hold this long and the three ints below, all written unconditionally and all
     * required on read.
     */
    public long orderid = 0;
    public int operatetype = 0;
    public int addtype = 0;
    public int indoor = 0;
    /**
     * Tags 10 to 13 hold these four strings; each is optional on read and skipped by writeTo when
     * null.
     */
    public String imei = "";
    public String version = "";
    public String wify_info = "";
    public String camera_info = "";
    /**
     * Tag 14, optional on read but always written, since an int field is never null.
     */
    public int is_check_phone = 0;
    public String check_phone_content = "";
    public String comments = "";
    /**
     * Tag 17, optional; it starts null, so a freshly built instance puts no map on the stream.
     */
    public java.util.Map<String, String> extra_value = null;

    public poireqOrderSaveOrSubmit() {
    }

    /**
     * Assigns all eighteen fields in tag order, storing the list and map references as passed
     * rather than copying them.
     */
    public poireqOrderSaveOrSubmit(reqUserLocation location, poiBaseInfo baseinfo, String zb_name, String zb_address, String zb_phone, java.util.ArrayList<poiTaskType> vtasktype, long orderid, int operatetype, int addtype, int indoor, String imei, String version, String wify_info, String camera_info, int is_check_phone, String check_phone_content, String comments, java.util.Map<String, String> extra_value) {
        this.location = location;
        this.baseinfo = baseinfo;
        this.zb_name = zb_name;
        this.zb_address = zb_address;
        this.zb_phone = zb_phone;
        this.vtasktype = vtasktype;
        this.orderid = orderid;
        this.operatetype = operatetype;
        this.addtype = addtype;
        this.indoor = indoor;
        this.imei = imei;
        this.version = version;
        this.wify_info = wify_info;
        this.camera_info = camera_info;
        this.is_check_phone = is_check_phone;
        this.check_phone_content = check_phone_content;
        this.comments = comments;
        this.extra_value = extra_value;
    }

    /**
     * Both name methods return the same package-qualified string.
     */
    public String className() {
        return "ralsaRix.poireqOrderSaveOrSubmit";
    }

    public String fullClassName() {
        return "ralsaRix.poireqOrderSaveOrSubmit";
    }

    public reqUserLocation getLocation() {
        return location;
    }

    public void setLocation(reqUserLocation location) {
        this.location = location;
    }

    public poiBaseInfo getBaseinfo() {
        return baseinfo;
    }

    public void setBaseinfo(poiBaseInfo baseinfo) {
        this.baseinfo = baseinfo;
    }

    public String getZb_name() {
        return zb_name;
    }

    public void setZb_name(String zb_name) {
        this.zb_name = zb_name;
    }

    public String getZb_address() {
        return zb_address;
    }

    public void setZb_address(String zb_address) {
        this.zb_address = zb_address;
    }

    public String getZb_phone() {
        return zb_phone;
    }

    public void setZb_phone(String zb_phone) {
        this.zb_phone = zb_phone;
    }

    /**
     * Returns the stored list itself, so changes made through it alter what writeTo later sends.
     */
    public java.util.ArrayList<poiTaskType> getVtasktype() {
        return vtasktype;
    }

    public void setVtasktype(java.util.ArrayList<poiTaskType> vtasktype) {
        this.vtasktype = vtasktype;
    }

    public long getOrderid() {
        return orderid;
    }

    public void setOrderid(long orderid) {
        this.orderid = orderid;
    }

    public int getOperatetype() {
        return operatetype;
    }

    public void setOperatetype(int operatetype) {
        this.operatetype = operatetype;
    }

    public int getAddtype() {
        return addtype;
    }

    public void setAddtype(int addtype) {
        this.addtype = addtype;
    }

    public int getIndoor() {
        return indoor;
    }

    public void setIndoor(int indoor) {
        this.indoor = indoor;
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

    public String getWify_info() {
        return wify_info;
    }

    public void setWify_info(String wify_info) {
        this.wify_info = wify_info;
    }

    public String getCamera_info() {
        return camera_info;
    }

    public void setCamera_info(String camera_info) {
        this.camera_info = camera_info;
    }

    public int getIs_check_phone() {
        return is_check_phone;
    }

    public void setIs_check_phone(int is_check_phone) {
        this.is_check_phone = is_check_phone;
    }

    public String getCheck_phone_content() {
        return check_phone_content;
    }

    public void setCheck_phone_content(String check_phone_content) {
        this.check_phone_content = check_phone_content;
    }

    public String getComments() {
        return comments;
    }

    public void setComments(String comments) {
        this.comments = comments;
    }

    /**
     * Returns the stored map itself, so entries added through it are written under tag 17.
     */
    public java.util.Map<String, String> getExtra_value() {
        return extra_value;
    }

    public void setExtra_value(java.util.Map<String, String> extra_value) {
        this.extra_value = extra_value;
    }

    /**
     * Compares all eighteen fields through JceUtil.equals in tag order and stops at the first one
     * that differs; a null argument gives false.
     */
    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }
        poireqOrderSaveOrSubmit t = (poireqOrderSaveOrSubmit) o;
        return (
                JceUtil.equals(this.location, t.location) &&
                        JceUtil.equals(this.baseinfo, t.baseinfo) &&
                        JceUtil.equals(this.zb_name, t.zb_name) &&
                        JceUtil.equals(this.zb_address, t.zb_address) &&
                        JceUtil.equals(this.zb_phone, t.zb_phone) &&
                        JceUtil.equals(this.vtasktype, t.vtasktype) &&
                        JceUtil.equals(this.orderid, t.orderid) &&
                        JceUtil.equals(this.operatetype, t.operatetype) &&
                        JceUtil.equals(this.addtype, t.addtype) &&
                        JceUtil.equals(this.indoor, t.indoor) &&
                        JceUtil.equals(this.imei, t.imei) &&
                        JceUtil.equals(this.version, t.version) &&
                        JceUtil.equals(this.wify_info, t.wify_info) &&
                        JceUtil.equals(this.camera_info, t.camera_info) &&
                        JceUtil.equals(this.is_check_phone, t.is_check_phone) &&
                        JceUtil.equals(this.check_phone_content, t.check_phone_content) &&
                        JceUtil.equals(this.comments, t.comments) &&
                        JceUtil.equals(this.extra_value, t.extra_value)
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
     * Delegates to super.clone; if that throws CloneNotSupportedException the exception is dropped
     * and null is returned.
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
     * The tag numbers here must match readFrom, because the stream pairs each value with a field
     * only by its tag. Tags 0 to 9 and 14 are written without a null check. The remaining strings
     * and the map are left off the stream when null, so a reader finds those tags absent.
     */
    public void writeTo(JceOutputStream _os) {
        _os.write(this.location, 0);
        _os.write(this.baseinfo, 1);
        _os.write(this.zb_name, 2);
        _os.write(this.zb_address, 3);
        _os.write(this.zb_phone, 4);
        _os.write(this.vtasktype, 5);
        _os.write(this.orderid, 6);
        _os.write(this.operatetype, 7);
        _os.write(this.addtype, 8);
        _os.write(this.indoor, 9);
        if (null != this.imei) {
            _os.write(this.imei, 10);
        }
        if (null != this.version) {
            _os.write(this.version, 11);
        }
        if (null != this.wify_info) {
            _os.write(this.wify_info, 12);
        }
        if (null != this.camera_info) {
            _os.write(this.camera_info, 13);
        }
        _os.write(this.is_check_phone, 14);
        if (null != this.check_phone_content) {
            _os.write(this.check_phone_content, 15);
        }
        if (null != this.comments) {
            _os.write(this.comments, 16);
        }
        if (null != this.extra_value) {
            _os.write(this.extra_value, 17);
        }
    }

    /**
     * Type templates for readFrom: the stream decodes a nested value by the type of the object
     * passed in, and these statics are built once for the class and shared by every read.
     */
    static reqUserLocation cache_location = new reqUserLocation();
    static poiBaseInfo cache_baseinfo = new poiBaseInfo();
    static java.util.ArrayList<poiTaskType> cache_vtasktype = new java.util.ArrayList<poiTaskType>();

    static {
        // The template list needs one element so the reader knows which struct type to build for
        // each list entry.
        cache_vtasktype.add(new poiTaskType());
    }

    static java.util.Map<String, String> cache_extra_value;

    static {
        cache_extra_value = new java.util.HashMap<String, String>();
        // One entry with a String key and a String value gives the reader the key and value types
        // of the map.
        cache_extra_value.put("", "");
    }

    /**
     * Reads fields in tag order. Tags 0 to 9 are marked required, so the stream rejects input that
     * lacks any of them, while tags 10 to 17 may be missing. Each primitive read passes the
     * field's current value, which the stream returns when an optional tag is absent, so
     * is_check_phone keeps whatever it held before the call.
     */
    public void readFrom(JceInputStream _is) {
        this.location = (reqUserLocation) _is.read(cache_location, 0, true);
        this.baseinfo = (poiBaseInfo) _is.read(cache_baseinfo, 1, true);
        this.zb_name = _is.readString(2, true);
        this.zb_address = _is.readString(3, true);
        this.zb_phone = _is.readString(4, true);
        // The stream returns a list built from the template's element type, and it is cast back to
        // the field's list type.
        this.vtasktype = (java.util.ArrayList<poiTaskType>) _is.read(cache_vtasktype, 5, true);
        this.orderid = _is.read(this.orderid, 6, true);
        this.operatetype = _is.read(this.operatetype, 7, true);
        this.addtype = _is.read(this.addtype, 8, true);
        this.indoor = _is.read(this.indoor, 9, true);
        this.imei = _is.readString(10, false);
        this.version = _is.readString(11, false);
        this.wify_info = _is.readString(12, false);
        this.camera_info = _is.readString(13, false);
        this.is_check_phone = _is.read(this.is_check_phone, 14, false);
        this.check_phone_content = _is.readString(15, false);
        this.comments = _is.readString(16, false);
        // When tag 17 is present, the result is a map of String to String shaped by
        // cache_extra_value.
        this.extra_value = (java.util.Map<String, String>) _is.read(cache_extra_value, 17, false);
    }

    /**
     * Appends each field with its name to _os through a JceDisplayer at indent level _level, in
     * the same order as the tags.
     */
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.location, "location");
        _ds.display(this.baseinfo, "baseinfo");
        _ds.display(this.zb_name, "zb_name");
        _ds.display(this.zb_address, "zb_address");
        _ds.display(this.zb_phone, "zb_phone");
        _ds.display(this.vtasktype, "vtasktype");
        _ds.display(this.orderid, "orderid");
        _ds.display(this.operatetype, "operatetype");
        _ds.display(this.addtype, "addtype");
        _ds.display(this.indoor, "indoor");
        _ds.display(this.imei, "imei");
        _ds.display(this.version, "version");
        _ds.display(this.wify_info, "wify_info");
        _ds.display(this.camera_info, "camera_info");
        _ds.display(this.is_check_phone, "is_check_phone");
        _ds.display(this.check_phone_content, "check_phone_content");
        _ds.display(this.comments, "comments");
        _ds.display(this.extra_value, "extra_value");

    }

    /**
     * Appends the values without names. Every call passes true to add a separator after its value,
     * except the last, which passes false so no trailing separator is left.
     */
    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(this.location, true);
        _ds.displaySimple(this.baseinfo, true);
        _ds.displaySimple(this.zb_name, true);
        _ds.displaySimple(this.zb_address, true);
        _ds.displaySimple(this.zb_phone, true);
        _ds.displaySimple(this.vtasktype, true);
        _ds.displaySimple(this.orderid, true);
        _ds.displaySimple(this.operatetype, true);
        _ds.displaySimple(this.addtype, true);
        _ds.displaySimple(this.indoor, true);
        _ds.displaySimple(this.imei, true);
        _ds.displaySimple(this.version, true);
        _ds.displaySimple(this.wify_info, true);
        _ds.displaySimple(this.camera_info, true);
        _ds.displaySimple(this.is_check_phone, true);
        _ds.displaySimple(this.check_phone_content, true);
        _ds.displaySimple(this.comments, true);
        _ds.displaySimple(this.extra_value, false);

    }

}
