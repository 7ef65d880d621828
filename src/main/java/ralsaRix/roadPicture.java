/*
 * Holds one record of 26 fields (doubles, floats, ints, strings and a list of poiid_name entries)
 * and converts it to and from the JCE tagged binary format. writeTo emits the fields under tags 0
 * to 25 in declaration order, and readFrom reads the same tags back, requiring tags 0 to 9 and
 * treating 10 to 25 as optional. The static cache_namelist prototype tells the reader which
 * element type to decode for the list. equals compares every field, clone copies shallowly, and
 * display and displaySimple render the fields as text into a StringBuilder.
 */
package ralsaRix;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class roadPicture extends JceStruct implements Cloneable
{
    /**
     * Prototype list used only by readFrom; its single poiid_name entry gives the JCE reader the
     * element type for tag 9, and it is shared by every instance.
     */
    static ArrayList<poiid_name> cache_namelist;
    /**
     * Fields url through namelist map to tags 0 to 9, which readFrom requires; a stream missing
     * any of them fails to decode.
     */
    public String url;
    public double longitude;
    public double latitude;
    public String time;
    public float camera_azimuth_angle;
    public float camera_pitch_angle;
    public float camera_roll_angle;
    public int netstatus;
    public int isfront;
    /**
     * Required list at tag 9 that defaults to null, while the string fields default to empty
     * strings.
     */
    public ArrayList<poiid_name> namelist;
    /**
     * From here on, fields map to tags 10 to 25 and are optional on read; the strings among them
     * are written only when non-null.
     */
    public String wify_info;
    public String camera_info;
    public String thumburl;
    public String stitchInfo;
    public float focusdistance;
    public String namelist_json;
    public String caibian_idx;
    public String pic_id;
    /**
     * Stored separately from namelist; nothing in this class keeps it in step with
     * namelist.size().
     */
    public int poiname_size;
    public String thumb_id;
    public int point_type;
    public int poi_type;
    public double accuracy;
    public int gps_rssi;
    public String provider;
    public String source_provider;
    
    static {
        roadPicture.cache_namelist = new ArrayList<poiid_name>();
        roadPicture.cache_namelist.add(new poiid_name());
    }
    
    /**
     * Sets every string to an empty string and every number to zero, so a fresh object passes all
     * of writeTo's null guards; namelist is the one field left null.
     */
    public roadPicture() {
        this.url = "";
        this.longitude = 0.0;
        this.latitude = 0.0;
        this.time = "";
        this.camera_azimuth_angle = 0.0f;
        this.camera_pitch_angle = 0.0f;
        this.camera_roll_angle = 0.0f;
        this.netstatus = 0;
        this.isfront = 0;
        this.namelist = null;
        this.wify_info = "";
        this.camera_info = "";
        this.thumburl = "";
        this.stitchInfo = "";
        this.focusdistance = 0.0f;
        this.namelist_json = "";
        this.caibian_idx = "";
        this.pic_id = "";
        this.poiname_size = 0;
        this.thumb_id = "";
        this.point_type = 0;
        this.poi_type = 0;
        this.accuracy = 0.0;
        this.gps_rssi = 0;
        this.provider = "";
        this.source_provider = "";
    }
    
    /**
     * Assigns the defaults and then overwrites every one of the 26 fields with the matching
     * argument, so the result depends only on the arguments; the list and strings are kept by
     * reference, and a null string argument makes writeTo omit that tag.
     */
    public roadPicture(final String url, final double longitude, final double latitude, final String time, final float camera_azimuth_angle, final float camera_pitch_angle, final float camera_roll_angle, final int netstatus, final int isfront, final ArrayList<poiid_name> namelist, final String wify_info, final String camera_info, final String thumburl, final String stitchInfo, final float focusdistance, final String namelist_json, final String caibian_idx, final String pic_id, final int poiname_size, final String thumb_id, final int point_type, final int poi_type, final double accuracy, final int gps_rssi, final String provider, final String source_provider) {
        this.url = "";
        this.longitude = 0.0;
        this.latitude = 0.0;
        this.time = "";
        this.camera_azimuth_angle = 0.0f;
        this.camera_pitch_angle = 0.0f;
        this.camera_roll_angle = 0.0f;
        this.netstatus = 0;
        this.isfront = 0;
        this.namelist = null;
        this.wify_info = "";
        this.camera_info = "";
        this.thumburl = "";
        this.stitchInfo = "";
        this.focusdistance = 0.0f;
        this.namelist_json = "";
        this.caibian_idx = "";
        this.pic_id = "";
        this.poiname_size = 0;
        this.thumb_id = "";
        this.point_type = 0;
        this.poi_type = 0;
        this.accuracy = 0.0;
        this.gps_rssi = 0;
        this.provider = "";
        this.source_provider = "";
        this.url = url;
        this.longitude = longitude;
        this.latitude = latitude;
        this.time = time;
        this.camera_azimuth_angle = camera_azimuth_angle;
        this.camera_pitch_angle = camera_pitch_angle;
        this.camera_roll_angle = camera_roll_angle;
        this.netstatus = netstatus;
        this.isfront = isfront;
        this.namelist = namelist;
        this.wify_info = wify_info;
        this.camera_info = camera_info;
        this.thumburl = thumburl;
        this.stitchInfo = stitchInfo;
        this.focusdistance = focusdistance;
        this.namelist_json = namelist_json;
        this.caibian_idx = caibian_idx;
        this.pic_id = pic_id;
        this.poiname_size = poiname_size;
        this.thumb_id = thumb_id;
        this.point_type = point_type;
        this.poi_type = poi_type;
        this.accuracy = accuracy;
        this.gps_rssi = gps_rssi;
        this.provider = provider;
        this.source_provider = source_provider;
    }
    
    public String getUrl() {
        return this.url;
    }
    
    /**
     * Tag 0 is required on read, so url is present in every encoded record; writeTo sends it even
     * when empty.
     */
    public void setUrl(final String url) {
        this.url = url;
    }
    
    public double getLongitude() {
        return this.longitude;
    }
    
    /**
     * Stored as given with no range check; latitude works the same way, and both travel as doubles
     * under tags 1 and 2.
     */
    public void setLongitude(final double longitude) {
        this.longitude = longitude;
    }
    
    public double getLatitude() {
        return this.latitude;
    }
    
    public void setLatitude(final double latitude) {
        this.latitude = latitude;
    }
    
    public String getTime() {
        return this.time;
    }
    
    public void setTime(final String time) {
        this.time = time;
    }
    
    public float getCamera_azimuth_angle() {
        return this.camera_azimuth_angle;
    }
    
    /**
     * The three angle setters store floats for tags 4, 5 and 6 without normalising them, so a
     * value such as 370.0f is sent unchanged.
     */
    public void setCamera_azimuth_angle(final float camera_azimuth_angle) {
        this.camera_azimuth_angle = camera_azimuth_angle;
    }
    
    public float getCamera_pitch_angle() {
        return this.camera_pitch_angle;
    }
    
    public void setCamera_pitch_angle(final float camera_pitch_angle) {
        this.camera_pitch_angle = camera_pitch_angle;
    }
    
    public float getCamera_roll_angle() {
        return this.camera_roll_angle;
    }
    
    public void setCamera_roll_angle(final float camera_roll_angle) {
        this.camera_roll_angle = camera_roll_angle;
    }
    
    public int getNetstatus() {
        return this.netstatus;
    }
    
    /**
     * netstatus and isfront are plain ints sent under required tags 7 and 8; their setters accept
     * any int.
     */
    public void setNetstatus(final int netstatus) {
        this.netstatus = netstatus;
    }
    
    public int getIsfront() {
        return this.isfront;
    }
    
    public void setIsfront(final int isfront) {
        this.isfront = isfront;
    }
    
    /**
     * Returns the stored list itself, so changes made through it alter this object and what
     * writeTo later sends.
     */
    public ArrayList<poiid_name> getNamelist() {
        return this.namelist;
    }
    
    /**
     * Keeps the caller's list by reference; no copy is made and poiname_size is not updated to
     * match.
     */
    public void setNamelist(final ArrayList<poiid_name> namelist) {
        this.namelist = namelist;
    }
    
    public String getWify_info() {
        return this.wify_info;
    }
    
    public void setWify_info(final String wify_info) {
        this.wify_info = wify_info;
    }
    
    public String getCamera_info() {
        return this.camera_info;
    }
    
    public void setCamera_info(final String camera_info) {
        this.camera_info = camera_info;
    }
    
    public String getThumburl() {
        return this.thumburl;
    }
    
    public void setThumburl(final String thumburl) {
        this.thumburl = thumburl;
    }
    
    public String getStitchInfo() {
        return this.stitchInfo;
    }
    
    public void setStitchInfo(final String stitchInfo) {
        this.stitchInfo = stitchInfo;
    }
    
    public float getFocusdistance() {
        return this.focusdistance;
    }
    
    public void setFocusdistance(final float focusdistance) {
        this.focusdistance = focusdistance;
    }
    
    public String getNamelist_json() {
        return this.namelist_json;
    }
    
    /**
     * namelist_json is an independent string field; setting it does not change namelist, and the
     * two are written under separate tags 15 and 9.
     */
    public void setNamelist_json(final String namelist_json) {
        this.namelist_json = namelist_json;
    }
    
    public String getCaibian_idx() {
        return this.caibian_idx;
    }
    
    public void setCaibian_idx(final String caibian_idx) {
        this.caibian_idx = caibian_idx;
    }
    
    public String getPic_id() {
        return this.pic_id;
    }
    
    /**
     * Passing null here makes writeTo skip tag 17, and a reader will then see pic_id as absent.
     */
    public void setPic_id(final String pic_id) {
        this.pic_id = pic_id;
    }
    
    public int getPoiname_size() {
        return this.poiname_size;
    }
    
    public void setPoiname_size(final int poiname_size) {
        this.poiname_size = poiname_size;
    }
    
    public String getThumb_id() {
        return this.thumb_id;
    }
    
    public void setThumb_id(final String thumb_id) {
        this.thumb_id = thumb_id;
    }
    
    public int getPoint_type() {
        return this.point_type;
    }
    
    public void setPoint_type(final int point_type) {
        this.point_type = point_type;
    }
    
    public int getPoi_type() {
        return this.poi_type;
    }
    
    public void setPoi_type(final int poi_type) {
        this.poi_type = poi_type;
    }
    
    public double getAccuracy() {
        return this.accuracy;
    }
    
    public void setAccuracy(final double accuracy) {
        this.accuracy = accuracy;
    }
    
    public int getGps_rssi() {
        return this.gps_rssi;
    }
    
    public void setGps_rssi(final int gps_rssi) {
        this.gps_rssi = gps_rssi;
    }
    
    public String getProvider() {
        return this.provider;
    }
    
    public void setProvider(final String provider) {
        this.provider = provider;
    }
    
    public String getSource_provider() {
        return this.source_provider;
    }
    
    public void setSource_provider(final String source_provider) {
        this.source_provider = source_provider;
    }
    
    /**
     * Compares all 26 fields in tag order with JceUtil.equals and stops at the first difference.
     */
    @Override
    public boolean equals(final Object o) {
        if (null == o) {
            return false;
        }
        final roadPicture roadPicture = (roadPicture)o;
        return JceUtil.equals(this.url, roadPicture.url) && JceUtil.equals(this.longitude, roadPicture.longitude) && JceUtil.equals(this.latitude, roadPicture.latitude) && JceUtil.equals(this.time, roadPicture.time) && JceUtil.equals(this.camera_azimuth_angle, roadPicture.camera_azimuth_angle) && JceUtil.equals(this.camera_pitch_angle, roadPicture.camera_pitch_angle) && JceUtil.equals(this.camera_roll_angle, roadPicture.camera_roll_angle) && JceUtil.equals(this.netstatus, roadPicture.netstatus) && JceUtil.equals(this.isfront, roadPicture.isfront) && JceUtil.equals(this.namelist, roadPicture.namelist) && JceUtil.equals(this.wify_info, roadPicture.wify_info) && JceUtil.equals(this.camera_info, roadPicture.camera_info) && JceUtil.equals(this.thumburl, roadPicture.thumburl) && JceUtil.equals(this.stitchInfo, roadPicture.stitchInfo) && JceUtil.equals(this.focusdistance, roadPicture.focusdistance) && JceUtil.equals(this.namelist_json, roadPicture.namelist_json) && JceUtil.equals(this.caibian_idx, roadPicture.caibian_idx) && JceUtil.equals(this.pic_id, roadPicture.pic_id) && JceUtil.equals(this.poiname_size, roadPicture.poiname_size) && JceUtil.equals(this.thumb_id, roadPicture.thumb_id) && JceUtil.equals(this.point_type, roadPicture.point_type) && JceUtil.equals(this.poi_type, roadPicture.poi_type) && JceUtil.equals(this.accuracy, roadPicture.accuracy) && JceUtil.equals(this.gps_rssi, roadPicture.gps_rssi) && JceUtil.equals(this.provider, roadPicture.provider) && JceUtil.equals(this.source_provider, roadPicture.source_provider);
    }
    
    @Override
    public int hashCode() {
        try {
            throw new Exception("Need define key first!");
        }
        catch (Exception ex) {
            ex.printStackTrace();
            return 0;
        }
    }
    
    /**
     * Object.clone copies fields one by one, so the clone shares the same namelist object; adding
     * to the clone's list also changes the original's.
     */
    @Override
    public Object clone() {
        Object clone = null;
        try {
            clone = super.clone();
        }
        catch (CloneNotSupportedException ex) {}
        return clone;
    }
    
    @Override
    public void writeTo(final JceOutputStream jceOutputStream) {
        // Tag numbers here must match readFrom and any peer decoding the record; tags 0 to 9 are
        // written unconditionally because readFrom requires them.
        jceOutputStream.write(this.url, 0);
        jceOutputStream.write(this.longitude, 1);
        jceOutputStream.write(this.latitude, 2);
        jceOutputStream.write(this.time, 3);
        jceOutputStream.write(this.camera_azimuth_angle, 4);
        jceOutputStream.write(this.camera_pitch_angle, 5);
        jceOutputStream.write(this.camera_roll_angle, 6);
        jceOutputStream.write(this.netstatus, 7);
        jceOutputStream.write(this.isfront, 8);
        jceOutputStream.write(this.namelist, 9);
        // Each optional string is written only when non-null, so a null field leaves a gap in the
        // tag sequence rather than an entry.
        if (null != this.wify_info) {
            jceOutputStream.write(this.wify_info, 10);
        }
        if (null != this.camera_info) {
            jceOutputStream.write(this.camera_info, 11);
        }
        if (null != this.thumburl) {
            jceOutputStream.write(this.thumburl, 12);
        }
        if (null != this.stitchInfo) {
            jceOutputStream.write(this.stitchInfo, 13);
        }
        // The optional numeric fields at tags 14, 18 and 20 to 23 have no null state and are
        // always written, zero included.
        jceOutputStream.write(this.focusdistance, 14);
        if (null != this.namelist_json) {
            jceOutputStream.write(this.namelist_json, 15);
        }
        if (null != this.caibian_idx) {
            jceOutputStream.write(this.caibian_idx, 16);
        }
        if (null != this.pic_id) {
            jceOutputStream.write(this.pic_id, 17);
        }
        jceOutputStream.write(this.poiname_size, 18);
        // Example: with thumb_id null, the stream goes from tag 18 straight to tag 20, and a
        // reader treats tag 19 as absent.
        if (null != this.thumb_id) {
            jceOutputStream.write(this.thumb_id, 19);
        }
        jceOutputStream.write(this.point_type, 20);
        jceOutputStream.write(this.poi_type, 21);
        jceOutputStream.write(this.accuracy, 22);
        jceOutputStream.write(this.gps_rssi, 23);
        if (null != this.provider) {
            jceOutputStream.write(this.provider, 24);
        }
        if (null != this.source_provider) {
            jceOutputStream.write(this.source_provider, 25);
        }
    }
    
    @Override
    public void readFrom(final JceInputStream jceInputStream) {
        // Reads tags in ascending order to match writeTo; tags 0 to 9 pass true, so a record
        // missing any of them makes the read fail.
        this.url = jceInputStream.readString(0, true);
        // Each numeric read passes the field's current value as the fallback returned when the tag
        // is absent; for required tags the fallback is never used.
        this.longitude = jceInputStream.read(this.longitude, 1, true);
        this.latitude = jceInputStream.read(this.latitude, 2, true);
        this.time = jceInputStream.readString(3, true);
        this.camera_azimuth_angle = jceInputStream.read(this.camera_azimuth_angle, 4, true);
        this.camera_pitch_angle = jceInputStream.read(this.camera_pitch_angle, 5, true);
        this.camera_roll_angle = jceInputStream.read(this.camera_roll_angle, 6, true);
        this.netstatus = jceInputStream.read(this.netstatus, 7, true);
        this.isfront = jceInputStream.read(this.isfront, 8, true);
        // The list is decoded against cache_namelist and the result replaces the field entirely;
        // entries previously in namelist are not kept.
        this.namelist = (ArrayList<poiid_name>)jceInputStream.read(roadPicture.cache_namelist, 9, true);
        this.wify_info = jceInputStream.readString(10, false);
        this.camera_info = jceInputStream.readString(11, false);
        this.thumburl = jceInputStream.readString(12, false);
        this.stitchInfo = jceInputStream.readString(13, false);
        // Optional numeric field: if tag 14 is absent, focusdistance keeps whatever value it held
        // before readFrom was called.
        this.focusdistance = jceInputStream.read(this.focusdistance, 14, false);
        this.namelist_json = jceInputStream.readString(15, false);
        this.caibian_idx = jceInputStream.readString(16, false);
        this.pic_id = jceInputStream.readString(17, false);
        this.poiname_size = jceInputStream.read(this.poiname_size, 18, false);
        this.thumb_id = jceInputStream.readString(19, false);
        this.point_type = jceInputStream.read(this.point_type, 20, false);
        this.poi_type = jceInputStream.read(this.poi_type, 21, false);
        this.accuracy = jceInputStream.read(this.accuracy, 22, false);
        // Example: calling readFrom on a reused object whose gps_rssi is 5, with a stream lacking
        // tag 23, leaves gps_rssi at 5, while a freshly constructed object keeps 0.
        this.gps_rssi = jceInputStream.read(this.gps_rssi, 23, false);
        this.provider = jceInputStream.readString(24, false);
        this.source_provider = jceInputStream.readString(25, false);
    }
    
    /**
     * Appends every field with its name label at indent level n, in the same order as the tags.
     */
    @Override
    public void display(final StringBuilder sb, final int n) {
        final JceDisplayer jceDisplayer = new JceDisplayer(sb, n);
        jceDisplayer.display(this.url, "url");
        jceDisplayer.display(this.longitude, "longitude");
        jceDisplayer.display(this.latitude, "latitude");
        jceDisplayer.display(this.time, "time");
        jceDisplayer.display(this.camera_azimuth_angle, "camera_azimuth_angle");
        jceDisplayer.display(this.camera_pitch_angle, "camera_pitch_angle");
        jceDisplayer.display(this.camera_roll_angle, "camera_roll_angle");
        jceDisplayer.display(this.netstatus, "netstatus");
        jceDisplayer.display(this.isfront, "isfront");
        jceDisplayer.display(this.namelist, "namelist");
        jceDisplayer.display(this.wify_info, "wify_info");
        jceDisplayer.display(this.camera_info, "camera_info");
        jceDisplayer.display(this.thumburl, "thumburl");
        jceDisplayer.display(this.stitchInfo, "stitchInfo");
        jceDisplayer.display(this.focusdistance, "focusdistance");
        jceDisplayer.display(this.namelist_json, "namelist_json");
        jceDisplayer.display(this.caibian_idx, "caibian_idx");
        jceDisplayer.display(this.pic_id, "pic_id");
        jceDisplayer.display(this.poiname_size, "poiname_size");
        jceDisplayer.display(this.thumb_id, "thumb_id");
        jceDisplayer.display(this.point_type, "point_type");
        jceDisplayer.display(this.poi_type, "poi_type");
        jceDisplayer.display(this.accuracy, "accuracy");
        jceDisplayer.display(this.gps_rssi, "gps_rssi");
        jceDisplayer.display(this.provider, "provider");
        jceDisplayer.display(this.source_provider, "source_provider");
    }
    
    /**
     * The boolean requests a separator after each value, so only source_provider, the last field,
     * passes false.
     */
    @Override
    public void displaySimple(final StringBuilder sb, final int n) {
        final JceDisplayer jceDisplayer = new JceDisplayer(sb, n);
        jceDisplayer.displaySimple(this.url, true);
        jceDisplayer.displaySimple(this.longitude, true);
        jceDisplayer.displaySimple(this.latitude, true);
        jceDisplayer.displaySimple(this.time, true);
        jceDisplayer.displaySimple(this.camera_azimuth_angle, true);
        jceDisplayer.displaySimple(this.camera_pitch_angle, true);
        jceDisplayer.displaySimple(this.camera_roll_angle, true);
        jceDisplayer.displaySimple(this.netstatus, true);
        jceDisplayer.displaySimple(this.isfront, true);
        jceDisplayer.displaySimple(this.namelist, true);
        jceDisplayer.displaySimple(this.wify_info, true);
        jceDisplayer.displaySimple(this.camera_info, true);
        jceDisplayer.displaySimple(this.thumburl, true);
        jceDisplayer.displaySimple(this.stitchInfo, true);
        jceDisplayer.displaySimple(this.focusdistance, true);
        jceDisplayer.displaySimple(this.namelist_json, true);
        jceDisplayer.displaySimple(this.caibian_idx, true);
        jceDisplayer.displaySimple(this.pic_id, true);
        jceDisplayer.displaySimple(this.poiname_size, true);
        jceDisplayer.displaySimple(this.thumb_id, true);
        jceDisplayer.displaySimple(this.point_type, true);
        jceDisplayer.displaySimple(this.poi_type, true);
        jceDisplayer.displaySimple(this.accuracy, true);
        jceDisplayer.displaySimple(this.gps_rssi, true);
        jceDisplayer.displaySimple(this.provider, true);
        jceDisplayer.displaySimple(this.source_provider, false);
    }
    
    /**
     * className and fullClassName both return the package-qualified name.
     */
    public String className() {
        return "ralsaRix.roadPicture";
    }
    
    public String fullClassName() {
        return "ralsaRix.roadPicture";
    }
}
