/*
 * Carries thirteen angle, distance, availability and stitch-ratio settings as a JCE struct, each a
 * public field with a getter and setter. writeTo encodes the fields under tags 0 to 12 in
 * declaration order, and readFrom decodes the same tags back into the existing object. readFrom
 * requires tags 0 to 4 and treats the rest as optional, so field initializers act as fallbacks.
 * The static cache_reasonList gives readFrom the element type for the tag 7 list. display and
 * displaySimple render the same fields in the same order.
 */
package ralsaRix;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

/**
 * Extending JceStruct lets JCE streams encode and decode this object through writeTo and readFrom;
 * clone relies on Cloneable.
 */
public final class roadrspRule extends JceStruct implements Cloneable{

    /**
     * Fields are declared in tag order: this is tag 0 and camera_interval_distance is tag 12;
     * readFrom requires tags 0 to 4, that is, up to end_road_track_distance.
     */
    public float azimuth_angle_interval = 0;//方位角间隔
    public float pitch_angle_interval = 0;//俯仰角间隔
    public double nearest_road_track_distance = 0;//到路轨的最短距离
    public double start_road_track_distance = 0;
    public double end_road_track_distance = 0;
    /**
     * From this tag 5 onward every tag is optional on read, so a field's initializer is what a new
     * instance keeps when the peer omits that tag.
     */
    public int orc_available = 0;
    public double overstep_toad_track_distance = 0;//到路轨的越界距离
    /**
     * Tag 7; writeTo leaves it out of the stream while null, and a new instance starts with null.
     */
    public ArrayList<roadNotAvailableReason> reasonList = null;//不可用的原因列表
    /**
     * Example: decoding a stream with only tags 0 to 4 into a new instance leaves this at 25,
     * stitch_ratio_warning at 35 and stitch_available true.
     */
    public int stitch_ratio_standard = 25;//图片匹配率指标
    public int stitch_ratio_warning = 35;
    public boolean stitch_available = true;
    public double packet_shoot_error_distance = 0;
    public double camera_interval_distance = 0;//相机拍照间隔距离

    /**
     * Keeps every field at its initializer, with reasonList null.
     */
    public roadrspRule() {
    }

    /**
     * Stores the list reference as given, so later changes to that list show up in this object and
     * in what writeTo encodes.
     */
    public roadrspRule(float azimuth_angle_interval, float pitch_angle_interval, double nearest_road_track_distance, double start_road_track_distance, double end_road_track_distance, int orc_available, double overstep_toad_track_distance, ArrayList<roadNotAvailableReason> reasonList, int stitch_ratio_standard, int stitch_ratio_warning, boolean stitch_available, double packet_shoot_error_distance, double camera_interval_distance) {
        this.azimuth_angle_interval = azimuth_angle_interval;
        this.pitch_angle_interval = pitch_angle_interval;
        this.nearest_road_track_distance = nearest_road_track_distance;
        this.start_road_track_distance = start_road_track_distance;
        this.end_road_track_distance = end_road_track_distance;
        this.orc_available = orc_available;
        this.overstep_toad_track_distance = overstep_toad_track_distance;
        this.reasonList = reasonList;
        this.stitch_ratio_standard = stitch_ratio_standard;
        this.stitch_ratio_warning = stitch_ratio_warning;
        this.stitch_available = stitch_available;
        this.packet_shoot_error_distance = packet_shoot_error_distance;
        this.camera_interval_distance = camera_interval_distance;
    }

    public float getAzimuth_angle_interval() {
        return azimuth_angle_interval;
    }

    public void setAzimuth_angle_interval(float azimuth_angle_interval) {
        this.azimuth_angle_interval = azimuth_angle_interval;
    }

    public float getPitch_angle_interval() {
        return pitch_angle_interval;
    }

    public void setPitch_angle_interval(float pitch_angle_interval) {
        this.pitch_angle_interval = pitch_angle_interval;
    }

    public double getNearest_road_track_distance() {
        return nearest_road_track_distance;
    }

    public void setNearest_road_track_distance(double nearest_road_track_distance) {
        this.nearest_road_track_distance = nearest_road_track_distance;
    }

    public double getStart_road_track_distance() {
        return start_road_track_distance;
    }

    public void setStart_road_track_distance(double start_road_track_distance) {
        this.start_road_track_distance = start_road_track_distance;
    }

    public double getEnd_road_track_distance() {
        return end_road_track_distance;
    }

    public void setEnd_road_track_distance(double end_road_track_distance) {
        this.end_road_track_distance = end_road_track_distance;
    }

    public int getOrc_available() {
        return orc_available;
    }

    public void setOrc_available(int orc_available) {
        this.orc_available = orc_available;
    }

    public double getOverstep_toad_track_distance() {
        return overstep_toad_track_distance;
    }

    public void setOverstep_toad_track_distance(double overstep_toad_track_distance) {
        this.overstep_toad_track_distance = overstep_toad_track_distance;
    }

    /**
     * Returns the stored list itself rather than a copy; edits made through it change what writeTo
     * encodes.
     */
    public ArrayList<roadNotAvailableReason> getReasonList() {
        return reasonList;
    }

    /**
     * A null list is allowed and makes writeTo omit tag 7.
     */
    public void setReasonList(ArrayList<roadNotAvailableReason> reasonList) {
        this.reasonList = reasonList;
    }

    public int getStitch_ratio_standard() {
        return stitch_ratio_standard;
    }

    public void setStitch_ratio_standard(int stitch_ratio_standard) {
        this.stitch_ratio_standard = stitch_ratio_standard;
    }

    public int getStitch_ratio_warning() {
        return stitch_ratio_warning;
    }

    public void setStitch_ratio_warning(int stitch_ratio_warning) {
        this.stitch_ratio_warning = stitch_ratio_warning;
    }

    public boolean getStitch_available() {
        return stitch_available;
    }

    public void setStitch_available(boolean stitch_available) {
        this.stitch_available = stitch_available;
    }

    public double getPacket_shoot_error_distance() {
        return packet_shoot_error_distance;
    }

    public void setPacket_shoot_error_distance(double packet_shoot_error_distance) {
        this.packet_shoot_error_distance = packet_shoot_error_distance;
    }

    public double getCamera_interval_distance() {
        return camera_interval_distance;
    }

    public void setCamera_interval_distance(double camera_interval_distance) {
        this.camera_interval_distance = camera_interval_distance;
    }

    /**
     * Compares all thirteen fields through JceUtil.equals, reasonList included, so instances are
     * equal only when every field matches.
     */
    @Override
    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }
        roadrspRule t = (roadrspRule) o;
        return (JceUtil.equals(azimuth_angle_interval, t.azimuth_angle_interval) && JceUtil.equals(pitch_angle_interval, t.pitch_angle_interval) && JceUtil.equals(nearest_road_track_distance, t.nearest_road_track_distance) && JceUtil.equals(start_road_track_distance, t.start_road_track_distance) && JceUtil.equals(end_road_track_distance, t.end_road_track_distance) && JceUtil.equals(orc_available, t.orc_available) && JceUtil.equals(overstep_toad_track_distance, t.overstep_toad_track_distance) && JceUtil.equals(reasonList, t.reasonList) && JceUtil.equals(stitch_ratio_standard, t.stitch_ratio_standard) && JceUtil.equals(stitch_ratio_warning, t.stitch_ratio_warning) && JceUtil.equals(stitch_available, t.stitch_available) && JceUtil.equals(packet_shoot_error_distance, t.packet_shoot_error_distance) && JceUtil.equals(camera_interval_distance, t.camera_interval_distance));
    }

    /**
     * Returns 0 for every instance; the exception is thrown and caught in place, so each call
     * prints a stack trace first.
     */
    public int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Object.clone makes a shallow copy, so the copy shares this object's reasonList; o stays null
     * only if super.clone throws.
     */
    public Object clone() {
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException e) {
        }
        return o;
    }

    /**
     * Tags, not field names, identify values on the wire, so each number here must match readFrom
     * and the peer that decodes this struct.
     */
    public void writeTo(JceOutputStream _os) {
        _os.write(azimuth_angle_interval, 0);
        _os.write(pitch_angle_interval, 1);
        _os.write(nearest_road_track_distance, 2);
        _os.write(start_road_track_distance, 3);
        _os.write(end_road_track_distance, 4);
        _os.write(orc_available, 5);
        _os.write(overstep_toad_track_distance, 6);
        // A null list is skipped, so the encoded struct then has no tag 7.
        if (null != reasonList) {
            _os.write(reasonList, 7);
        }
        _os.write(stitch_ratio_standard, 8);
        _os.write(stitch_ratio_warning, 9);
        _os.write(stitch_available, 10);
        _os.write(packet_shoot_error_distance, 11);
        _os.write(camera_interval_distance, 12);
    }

    /**
     * Decode template holding one default element; readFrom passes it so the stream knows the
     * element type of tag 7.
     */
    static ArrayList<roadNotAvailableReason> cache_reasonList;

    static {
        cache_reasonList = new ArrayList<roadNotAvailableReason>();
        roadNotAvailableReason t = new roadNotAvailableReason();
        cache_reasonList.add(t);
    }

    /**
     * Decodes in place: each call passes the field's current value as type template and as the
     * fallback for an optional tag, so a missing optional tag leaves that field as it was before
     * the call.
     */
    public void readFrom(JceInputStream _is) {
        // The true flag marks tags 0 to 4 as required by the input stream.
        this.azimuth_angle_interval = (float) _is.read(azimuth_angle_interval, 0, true);
        this.pitch_angle_interval = (float) _is.read(pitch_angle_interval, 1, true);
        this.nearest_road_track_distance = (double) _is.read(nearest_road_track_distance, 2, true);
        this.start_road_track_distance = (double) _is.read(start_road_track_distance, 3, true);
        this.end_road_track_distance = (double) _is.read(end_road_track_distance, 4, true);
        // From here the flag is false, so tags 5 to 12 may be absent.
        this.orc_available = (int) _is.read(orc_available, 5, false);
        this.overstep_toad_track_distance = (double) _is.read(overstep_toad_track_distance, 6, false);
        // The cast is unchecked; the element type comes from cache_reasonList, not from this
        // field.
        this.reasonList = (ArrayList<roadNotAvailableReason>) _is.read(cache_reasonList, 7, false);
        this.stitch_ratio_standard = (int) _is.read(stitch_ratio_standard, 8, false);
        this.stitch_ratio_warning = (int) _is.read(stitch_ratio_warning, 9, false);
        this.stitch_available = (boolean) _is.read(stitch_available, 10, false);
        this.packet_shoot_error_distance = (double) _is.read(packet_shoot_error_distance, 11, false);
        this.camera_interval_distance = (double) _is.read(camera_interval_distance, 12, false);
    }

    /**
     * Appends each field with its name label, at nesting level _level, in tag order.
     */
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(azimuth_angle_interval, "azimuth_angle_interval");
        _ds.display(pitch_angle_interval, "pitch_angle_interval");
        _ds.display(nearest_road_track_distance, "nearest_road_track_distance");
        _ds.display(start_road_track_distance, "start_road_track_distance");
        _ds.display(end_road_track_distance, "end_road_track_distance");
        _ds.display(orc_available, "orc_available");
        _ds.display(overstep_toad_track_distance, "overstep_toad_track_distance");
        _ds.display(reasonList, "reasonList");
        _ds.display(stitch_ratio_standard, "stitch_ratio_standard");
        _ds.display(stitch_ratio_warning, "stitch_ratio_warning");
        _ds.display(stitch_available, "stitch_available");
        _ds.display(packet_shoot_error_distance, "packet_shoot_error_distance");
        _ds.display(camera_interval_distance, "camera_interval_distance");
    }

    /**
     * Appends values without labels in tag order; true adds a separator after the value.
     */
    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(azimuth_angle_interval, true);
        _ds.displaySimple(pitch_angle_interval, true);
        _ds.displaySimple(nearest_road_track_distance, true);
        _ds.displaySimple(start_road_track_distance, true);
        _ds.displaySimple(end_road_track_distance, true);
        _ds.displaySimple(orc_available, true);
        _ds.displaySimple(overstep_toad_track_distance, true);
        _ds.displaySimple(reasonList, true);
        _ds.displaySimple(stitch_ratio_standard, true);
        _ds.displaySimple(stitch_ratio_warning, true);
        _ds.displaySimple(stitch_available, true);
        _ds.displaySimple(packet_shoot_error_distance, true);
        // Last value, so false: no separator follows it.
        _ds.displaySimple(camera_interval_distance, false);
    }

    /**
     * Both name methods return the same package-qualified name.
     */
    public String className() {
        return "ralsaRix.roadrspRule";
    }

    public String fullClassName() {
        return "ralsaRix.roadrspRule";
    }



}
