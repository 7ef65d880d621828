/*
 * Carries a CommonInfo block plus a phone model, three averaged double values, a device code, a
 * picture mode and an SDK version. It converts them to and from the JCE tagged format using tags 0
 * to 7. Unlike busInfoReal, writeTo checks no field for null and readFrom marks every tag
 * required, so an incoming stream must hold all eight fields. The static CommonInfo instance
 * serves as the type template when tag 0 is decoded.
 */
package iShare;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class camera_info_report_req extends JceStruct implements Cloneable {

    /**
     * Shared prototype passed to the stream so that it decodes tag 0 as a CommonInfo. It is
     * created once when the class loads and is never given decoded data.
     */
    static CommonInfo cache_common;

    static {
        cache_common = new CommonInfo();
    }

    /**
     * common starts null while the strings start empty and the numbers start at zero. A default
     * instance therefore has no CommonInfo until setCommon or the full constructor supplies one.
     */
    public camera_info_report_req() {
        this.common = null;
        this.phone_model = "";
        this.avg_take_pic = 0d;
        this.avg_focus = 0d;
        this.avg_compression = 0d;
        this.device_code  = "";
        this.pic_mode = 0;
        this.sdk_version = 0;
    }

    public camera_info_report_req(CommonInfo common, String phone_model, double avg_take_pic, double avg_focus, double avg_compression, String device_code, int pic_mode, int sdk_version) {
        this.common = common;
        this.phone_model = phone_model;
        this.avg_take_pic = avg_take_pic;
        this.avg_focus = avg_focus;
        this.avg_compression = avg_compression;
        this.device_code  = device_code;
        this.pic_mode = pic_mode;
        this.sdk_version = sdk_version;
    }

    public CommonInfo common;

    public CommonInfo getCommon() {
        return this.common;
    }

    public void setCommon(CommonInfo common) {
        this.common = common;
    }

    public String phone_model;

    public String getPhone_model() {
        return this.phone_model;
    }

    public void setPhone_model(String phone_model) {
        this.phone_model = phone_model;
    }

    public double avg_take_pic;

    public double getAvg_take_pic() {
        return this.avg_take_pic;
    }

    public void setAvg_take_pic(double avg_take_pic) {
        this.avg_take_pic = avg_take_pic;
    }

    public double avg_focus;

    public double getAvg_focus() {
        return this.avg_focus;
    }

    public void setAvg_focus(double avg_focus) {
        this.avg_focus = avg_focus;
    }

    public double avg_compression;

    public double getAvg_compression() {
        return this.avg_compression;
    }

    public void setAvg_compression(double avg_compression) {
        this.avg_compression = avg_compression;
    }

    public String device_code;

    public String getDevice_code() {
        return this.device_code;
    }

    public void setDevice_code(String device_code) {
        this.device_code = device_code;
    }

    public int pic_mode;

    public int getPic_mode() {
        return this.pic_mode;
    }

    public void setPic_mode(int pic_mode) {
        this.pic_mode = pic_mode;
    }

    public int sdk_version;

    public int getSdk_version() {
        return this.sdk_version;
    }

    public void setSdk_version(int sdk_version) {
        this.sdk_version = sdk_version;
    }

    /**
     * Compares all eight fields in tag order via JceUtil.equals, so two requests match only if
     * their CommonInfo blocks also compare equal; a null argument returns false.
     */
    @Override
    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }
        camera_info_report_req other = (camera_info_report_req)o;
        return (JceUtil.equals(this.common, other.common))
            && (JceUtil.equals(this.phone_model, other.phone_model))
            && (JceUtil.equals(this.avg_take_pic, other.avg_take_pic))
            && (JceUtil.equals(this.avg_focus, other.avg_focus))
            && (JceUtil.equals(this.avg_compression, other.avg_compression))
            && (JceUtil.equals(this.device_code, other.device_code))
            && (JceUtil.equals(this.pic_mode, other.pic_mode))
            && (JceUtil.equals(this.sdk_version, other.sdk_version));
    }

    /**
     * Returns 0 for every instance; the local exception only prints a stack trace.
     */
    @Override
    public int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return 0;
    }

    /**
     * Returns super.clone, or null if CloneNotSupportedException is thrown.
     */
    @Override
    public Object clone()
    {
        Object o = null;
        try {
            o = super.clone();
        } catch(CloneNotSupportedException ex) {

        }
        return o;
    }

    /**
     * Unlike busInfoReal.writeTo, no field is checked for null here. Tags 0 to 7 must match those
     * in readFrom.
     */
    @Override
    public void writeTo(JceOutputStream _os) {
        _os.write(this.common, 0);
        _os.write(this.phone_model, 1);
        _os.write(this.avg_take_pic, 2);
        _os.write(this.avg_focus, 3);
        _os.write(this.avg_compression, 4);
        _os.write(this.device_code, 5);
        _os.write(this.pic_mode, 6);
        _os.write(this.sdk_version, 7);
    }

    /**
     * Each read passes true for required, so a stream lacking any tag from 0 to 7 makes decoding
     * fail instead of keeping the current value. The numeric reads still pass their current values
     * as the fallback argument the read signature takes.
     */
    @Override
    public void readFrom(JceInputStream _is) {
        // The returned object is cast to CommonInfo; cache_common only tells the stream which type
        // to read.
        this.common = (CommonInfo) _is.read(cache_common, 0, true);
        this.phone_model = _is.readString(1, true);
        this.avg_take_pic = _is.read(avg_take_pic, 2, true);
        this.avg_focus = _is.read(avg_focus, 3, true);
        this.avg_compression = _is.read(avg_compression, 4, true);
        this.device_code = _is.readString(5, true);
        this.pic_mode = _is.read(pic_mode, 6, true);
        this.sdk_version = _is.read(sdk_version, 7, true);
    }

    /**
     * Writes each field with its name at indent level _level, in tag order. The labels must be
     * kept in step with the field names.
     */
    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.common, "common");
        _ds.display(this.phone_model, "phone_model");
        _ds.display(this.avg_take_pic, "avg_take_pic");
        _ds.display(this.avg_focus, "avg_focus");
        _ds.display(this.avg_compression, "avg_compression");
        _ds.display(this.device_code, "device_code");
        _ds.display(this.pic_mode, "pic_mode");
        _ds.display(this.sdk_version, "sdk_version");
    }

    /**
     * Writes values only; sdk_version passes false so the output ends without a separator.
     */
    @Override
    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(this.common, true);
        _ds.displaySimple(this.phone_model, true);
        _ds.displaySimple(this.avg_take_pic, true);
        _ds.displaySimple(this.avg_focus, true);
        _ds.displaySimple(this.avg_compression, true);
        _ds.displaySimple(this.device_code, true);
        _ds.displaySimple(this.pic_mode, true);
        _ds.displaySimple(this.sdk_version, false);
    }

    /**
     * Both methods return the qualified name as a literal, so renaming the package or class needs
     * a matching edit here.
     */
    public String className() {
        return "iShare.camera_info_report_req";
    }

    public String fullClassName() {
        return "iShare.camera_info_report_req";
    }

}
