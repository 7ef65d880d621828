/*
 * Carries one picture entry of a road order as a JCE struct: URLs, text fields, a status and
 * reason, an OCR type, coordinates, a name list and a POI type. writeTo encodes each field under a
 * fixed numeric tag from 0 to 14, and readFrom decodes the same tags back into the fields. Both
 * methods must therefore keep the same tag-to-field mapping as every peer that exchanges this
 * struct. Tags 0 to 4 are mandatory on decode and the rest may be absent; display and
 * displaySimple render the fields for logs.
 */
package ralsaRix;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class roadOrderDetailPic extends JceStruct implements Cloneable {

    /**
     * Type prototype handed to the JCE reader for tag 11. Its single empty-string element tells
     * the decoder that the list holds strings. It is shared by all instances, and readFrom stores
     * whatever list the reader returns.
     */
    static ArrayList<String> cache_namelist = new ArrayList<String>();
    /**
     * url, name, price_string, status and reason form tags 0 to 4, which readFrom requires.
     * Because of the empty-string defaults, a freshly built instance has non-null values for them.
     */
    public String url = "";
    public String name = "";
    public String price_string = "";
    public int status = 0;
    public String reason = "";
    public String orderid = "";
    public String thumburl = "";
    public int ocr_type = 0;
    public String caibian_idx = "";
    /**
     * longitude and latitude are written on every encode, so an unset position is sent as 0.0
     * rather than being omitted.
     */
    public double longitude = 0.0d;
    public double latitude = 0.0d;
    /**
     * Null by default, and writeTo skips tag 11 while it is null. The constructor and setter store
     * the caller's list itself, so later changes to that list show up here.
     */
    public ArrayList<String> namelist = null;
    public String pic_id = "";
    public String yagai_reason = "";
    public int poi_type = 0;

    static {
        // Runs once at class load, before any readFrom can use the prototype.
        cache_namelist.add("");
    }

    public roadOrderDetailPic() {
    }

    /**
     * Assigns every argument as given, with no null checks; passing null for an optional string or
     * for namelist makes writeTo omit that tag.
     */
    public roadOrderDetailPic(String url, String name, String price_string, int status, String reason, String orderid, String thumburl, int ocr_type, String caibian_idx, double longitude, double latitude, ArrayList<String> namelist, String pic_id, String yagai_reason, int poi_type) {
        this.url = url;
        this.name = name;
        this.price_string = price_string;
        this.status = status;
        this.reason = reason;
        this.orderid = orderid;
        this.thumburl = thumburl;
        this.ocr_type = ocr_type;
        this.caibian_idx = caibian_idx;
        this.longitude = longitude;
        this.latitude = latitude;
        this.namelist = namelist;
        this.pic_id = pic_id;
        this.yagai_reason = yagai_reason;
        this.poi_type = poi_type;
    }


    /**
     * Compares all fifteen fields pairwise with JceUtil.equals in tag order, stopping at the first
     * mismatch.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj == null)
            return false;

        roadOrderDetailPic other = (roadOrderDetailPic) obj;
        return JceUtil.equals(this.url, other.url) && JceUtil.equals(this.name, other.name) && JceUtil.equals(this.price_string, other.price_string) && JceUtil.equals(this.status, other.status) && JceUtil.equals(this.reason, other.reason) && JceUtil.equals(this.orderid, other.orderid) && JceUtil.equals(this.thumburl, other.thumburl) && JceUtil.equals(this.ocr_type, other.ocr_type) && JceUtil.equals(this.caibian_idx, other.caibian_idx) && JceUtil.equals(this.longitude, other.longitude) && JceUtil.equals(this.latitude, other.latitude) && JceUtil.equals(this.namelist, other.namelist) && JceUtil.equals(this.pic_id, other.pic_id) && JceUtil.equals(this.yagai_reason, other.yagai_reason) && JceUtil.equals(this.poi_type, other.poi_type);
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

    /**
     * Returns null instead of throwing if super.clone reports CloneNotSupportedException, so
     * callers should check the result.
     */
    @Override
    public Object clone() {
        Object o = null;

        try {
            o = super.clone();
        } catch (CloneNotSupportedException e) {
        }
        return o;
    }


    /**
     * Writes tags in ascending order from 0 to 14. Primitive fields and tags 0 to 4 are always
     * written. The other strings and namelist are written only when non-null, which matches
     * readFrom treating those tags as optional.
     */
    @Override
    public void writeTo(JceOutputStream _os) {
        _os.write(this.url, 0);
        _os.write(this.name, 1);
        _os.write(this.price_string, 2);
        _os.write(this.status, 3);
        _os.write(this.reason, 4);
        if (this.orderid != null) {
            _os.write(this.orderid, 5);
        }
        if (this.thumburl != null) {
            _os.write(this.thumburl, 6);
        }
        // ocr_type is optional on read but always written, so a zero value is still sent.
        _os.write(this.ocr_type, 7);
        if (this.caibian_idx != null) {
            _os.write(this.caibian_idx, 8);
        }
        _os.write(this.longitude, 9);
        _os.write(this.latitude, 10);
        if (this.namelist != null) {
            _os.write(this.namelist, 11);
        }
        if (this.pic_id != null) {
            _os.write(this.pic_id, 12);
        }
        if (this.yagai_reason != null) {
            _os.write(this.yagai_reason, 13);
        }
        _os.write(this.poi_type, 14);
    }

    /**
     * Decodes into this instance, overwriting its fields. Each optional primitive read passes the
     * current field value as the default, so an absent tag leaves that field unchanged. For
     * example, decoding a stream without tag 14 into a fresh object leaves poi_type at 0.
     */
    @Override
    public void readFrom(JceInputStream _is) {
        this.url = _is.readString(0, true);
        this.name = _is.readString(1, true);
        this.price_string = _is.readString(2, true);
        this.status = _is.read(this.status, 3, true);
        this.reason = _is.readString(4, true);
        this.orderid = _is.readString(5, false);
        this.thumburl = _is.readString(6, false);
        this.ocr_type = _is.read(this.ocr_type, 7, false);
        this.caibian_idx = _is.readString(8, false);
        this.longitude = _is.read(this.longitude, 9, false);
        this.latitude = _is.read(this.latitude, 10, false);
        // Decoded against the shared prototype; the unchecked cast relies on tag 11 holding a list
        // of strings.
        this.namelist = (ArrayList<String>) _is.read(cache_namelist, 11, false);
        this.pic_id = _is.readString(12, false);
        this.yagai_reason = _is.readString(13, false);
        this.poi_type = _is.read(this.poi_type, 14, false);
    }


    /**
     * Appends each field with its name at the given indentation level, in tag order.
     */
    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.url, "url");
        _ds.display(this.name, "name");
        _ds.display(this.price_string, "price_string");
        _ds.display(this.status, "status");
        _ds.display(this.reason, "reason");
        _ds.display(this.orderid, "orderid");
        _ds.display(this.thumburl, "thumburl");
        _ds.display(this.ocr_type, "ocr_type");
        _ds.display(this.caibian_idx, "caibian_idx");
        _ds.display(this.longitude, "longitude");
        _ds.display(this.latitude, "latitude");
        _ds.display(this.namelist, "namelist");
        _ds.display(this.pic_id, "pic_id");
        _ds.display(this.yagai_reason, "yagai_reason");
        _ds.display(this.poi_type, "poi_type");
    }


    /**
     * Appends field values only, without names, in tag order. Every call passes true except the
     * last, which passes false so that no separator follows poi_type.
     */
    @Override
    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(this.url, true);
        _ds.displaySimple(this.name, true);
        _ds.displaySimple(this.price_string, true);
        _ds.displaySimple(this.status, true);
        _ds.displaySimple(this.reason, true);
        _ds.displaySimple(this.orderid, true);
        _ds.displaySimple(this.thumburl, true);
        _ds.displaySimple(this.ocr_type, true);
        _ds.displaySimple(this.caibian_idx, true);
        _ds.displaySimple(this.longitude, true);
        _ds.displaySimple(this.latitude, true);
        _ds.displaySimple(this.namelist, true);
        _ds.displaySimple(this.pic_id, true);
        _ds.displaySimple(this.yagai_reason, true);
        _ds.displaySimple(this.poi_type, false);
    }


    /**
     * className and fullClassName both return the package-qualified name as a literal, so renaming
     * the class or package must update both strings.
     */
    public String className() {
        return "ralsaRix.roadOrderDetailPic";
    }

    public String fullClassName() {
        return "ralsaRix.roadOrderDetailPic";
    }


    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPrice_string() {
        return price_string;
    }

    public void setPrice_string(String price_string) {
        this.price_string = price_string;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public String getOrderid() {
        return orderid;
    }

    public void setOrderid(String orderid) {
        this.orderid = orderid;
    }

    public String getThumburl() {
        return thumburl;
    }

    public void setThumburl(String thumburl) {
        this.thumburl = thumburl;
    }

    public int getOcr_type() {
        return ocr_type;
    }

    public void setOcr_type(int ocr_type) {
        this.ocr_type = ocr_type;
    }

    public String getCaibian_idx() {
        return caibian_idx;
    }

    public void setCaibian_idx(String caibian_idx) {
        this.caibian_idx = caibian_idx;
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

    public ArrayList<String> getNamelist() {
        return namelist;
    }

    public void setNamelist(ArrayList<String> namelist) {
        this.namelist = namelist;
    }

    public String getPic_id() {
        return pic_id;
    }

    public void setPic_id(String pic_id) {
        this.pic_id = pic_id;
    }

    public String getYagai_reason() {
        return yagai_reason;
    }

    public void setYagai_reason(String yagai_reason) {
        this.yagai_reason = yagai_reason;
    }

    public int getPoi_type() {
        return poi_type;
    }

    public void setPoi_type(int poi_type) {
        this.poi_type = poi_type;
    }
}
