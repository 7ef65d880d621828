/*
 * Holds a count, a list of IndoorPoiDetail items, six double values, two string lists, a boolean
 * flag and a long ID as a JCE struct. writeTo writes these fields under tags 0 to 11 in a fixed
 * order and leaves out tag 6 when its list is null. readFrom reads the same tags back, with tags
 * 0, 1, 2 and 5 required and the rest optional. Static prototype lists, filled once in the static
 * block, tell the decoder the item types for tags 1, 5 and 6. equals compares all twelve fields,
 * and the display methods write them in tag order.
 */
package iShare;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class IndoorInfoExt extends JceStruct implements Cloneable {
    /**
     * Static prototypes shared across instances; each holds one sample element so readFrom builds
     * IndoorPoiDetail items for tag 1 and String items for tags 5 and 6.
     */
    static ArrayList<IndoorPoiDetail> cache_poi_list = new ArrayList<>();
    static ArrayList<String> cache_shinei_floors;
    static ArrayList<String> cache_unshoot_shinei_floors;
    /**
     * The six doubles are encoded under tags 2, 3, 4, 7, 8 and 10.
     */
    public double daohang_price = 0.0d;
    public double fire_price = 0.0d;
    public boolean isShowArenaDialog = false;
    public double markername_price = 0.0d;
    /**
     * Not derived from poi_list; it is set and sent on its own, so nothing here keeps it equal to
     * poi_list.size().
     */
    public int poi_count = 0;
    public ArrayList<IndoorPoiDetail> poi_list = null;
    public long shinei_id = 0;
    public double shinei_name_price = 0.0d;
    public double shinei_shop_no_price = 0.0d;
    public ArrayList<String> shinei_floors = null;
    /**
     * This is the only list that writeTo skips when null, which matches its optional read at tag
     * 6.
     */
    public ArrayList<String> unshoot_shinei_floors = null;
    public double video_price = 0.0d;

    static {
        IndoorPoiDetail indoorPoiDetail = new IndoorPoiDetail();
        cache_poi_list.add(indoorPoiDetail);
        cache_shinei_floors = new ArrayList<>();
        cache_shinei_floors.add("");
        cache_unshoot_shinei_floors = new ArrayList<>();
        cache_unshoot_shinei_floors.add("");
    }

    public IndoorInfoExt() {
    }

    /**
     * Parameters follow tag order 0 to 11, not field declaration order; check positions when
     * passing the several doubles, since swapped values compile without error.
     */
    public IndoorInfoExt(int poi_count, ArrayList<IndoorPoiDetail> poi_list, double daohang_price, double shinei_name_price, double shinei_shop_no_price, ArrayList<String> shinei_floors, ArrayList<String> unshoot_shinei_floors, double fire_price, double markername_price, boolean isShowArenaDialog, double video_price, long shinei_id) {
        this.poi_count = poi_count;
        this.poi_list = poi_list;
        this.daohang_price = daohang_price;
        this.shinei_name_price = shinei_name_price;
        this.shinei_shop_no_price = shinei_shop_no_price;
        this.shinei_floors = shinei_floors;
        this.unshoot_shinei_floors = unshoot_shinei_floors;
        this.fire_price = fire_price;
        this.markername_price = markername_price;
        this.isShowArenaDialog = isShowArenaDialog;
        this.video_price = video_price;
        this.shinei_id = shinei_id;
    }

    public int getPoi_count() {
        return this.poi_count;
    }

    public void setPoi_count(int poi_count) {
        this.poi_count = poi_count;
    }

    public ArrayList<IndoorPoiDetail> getPoi_list() {
        return this.poi_list;
    }

    public void setPoi_list(ArrayList<IndoorPoiDetail> poi_list) {
        this.poi_list = poi_list;
    }

    public double getDaohang_price() {
        return this.daohang_price;
    }

    public void setDaohang_price(double daohang_price) {
        this.daohang_price = daohang_price;
    }

    public double getShinei_name_price() {
        return this.shinei_name_price;
    }

    public void setShinei_name_price(double shinei_name_price) {
        this.shinei_name_price = shinei_name_price;
    }

    public double getShinei_shop_no_price() {
        return this.shinei_shop_no_price;
    }

    public void setShinei_shop_no_price(double shinei_shop_no_price) {
        this.shinei_shop_no_price = shinei_shop_no_price;
    }

    public ArrayList<String> getShinei_floors() {
        return this.shinei_floors;
    }

    public void setShinei_floors(ArrayList<String> shinei_floors) {
        this.shinei_floors = shinei_floors;
    }

    public ArrayList<String> getUnshoot_shinei_floors() {
        return this.unshoot_shinei_floors;
    }

    public void setUnshoot_shinei_floors(ArrayList<String> unshoot_shinei_floors) {
        this.unshoot_shinei_floors = unshoot_shinei_floors;
    }

    public double getFire_price() {
        return this.fire_price;
    }

    public void setFire_price(double fire_price) {
        this.fire_price = fire_price;
    }

    public double getMarkername_price() {
        return this.markername_price;
    }

    public void setMarkername_price(double markername_price) {
        this.markername_price = markername_price;
    }

    public boolean getIsShowArenaDialog() {
        return this.isShowArenaDialog;
    }

    public void setIsShowArenaDialog(boolean isShowArenaDialog) {
        this.isShowArenaDialog = isShowArenaDialog;
    }

    public double getVideo_price() {
        return this.video_price;
    }

    public void setVideo_price(double video_price) {
        this.video_price = video_price;
    }

    public long getShinei_id() {
        return this.shinei_id;
    }

    public void setShinei_id(long shinei_id) {
        this.shinei_id = shinei_id;
    }

    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        IndoorInfoExt indoorInfoExt = (IndoorInfoExt) obj;
        // All twelve fields must match; primitives go through the JceUtil overloads, and lists
        // compare through their equals, element by element.
        return JceUtil.equals(this.poi_count, indoorInfoExt.poi_count) && JceUtil.equals(this.poi_list, indoorInfoExt.poi_list) && JceUtil.equals(this.daohang_price, indoorInfoExt.daohang_price) && JceUtil.equals(this.shinei_name_price, indoorInfoExt.shinei_name_price) && JceUtil.equals(this.shinei_shop_no_price, indoorInfoExt.shinei_shop_no_price) && JceUtil.equals(this.shinei_floors, indoorInfoExt.shinei_floors) && JceUtil.equals(this.unshoot_shinei_floors, indoorInfoExt.unshoot_shinei_floors) && JceUtil.equals(this.fire_price, indoorInfoExt.fire_price) && JceUtil.equals(this.markername_price, indoorInfoExt.markername_price) && JceUtil.equals(this.isShowArenaDialog, indoorInfoExt.isShowArenaDialog) && JceUtil.equals(this.video_price, indoorInfoExt.video_price) && JceUtil.equals(this.shinei_id, indoorInfoExt.shinei_id);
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
     * Shallow copy: the three lists are shared with the original, while the primitive fields are
     * copied.
     */
    public Object clone() {
        Object obj = null;
        try {
            obj = super.clone();
        } catch (CloneNotSupportedException e) {
        }
        return obj;
    }

    /**
     * Tag numbers must stay in step with readFrom; changing one side alone makes fields decode
     * into the wrong slots or fail the required checks.
     */
    public void writeTo(JceOutputStream _os) {
        _os.write(this.poi_count, 0);
        _os.write(this.poi_list, 1);
        _os.write(this.daohang_price, 2);
        _os.write(this.shinei_name_price, 3);
        _os.write(this.shinei_shop_no_price, 4);
        _os.write(this.shinei_floors, 5);
        // Tag 6 is left out of the output when the list is null; readFrom reads tag 6 as optional,
        // so such a payload still decodes.
        ArrayList<String> unshoot_shinei_floors = this.unshoot_shinei_floors;
        if (unshoot_shinei_floors != null) {
            _os.write(unshoot_shinei_floors, 6);
        }
        _os.write(this.fire_price, 7);
        _os.write(this.markername_price, 8);
        _os.write(this.isShowArenaDialog, 9);
        _os.write(this.video_price, 10);
        _os.write(this.shinei_id, 11);
    }

    /**
     * Each primitive passes its current value as the default, so an optional tag absent from the
     * input leaves that field as it was. For example, input carrying only tags 0, 1, 2 and 5 keeps
     * fire_price at whatever it held, which is 0.0 on a new object.
     */
    public void readFrom(JceInputStream _is) {
        this.poi_count = _is.read(this.poi_count, 0, true);
        this.poi_list = (ArrayList) _is.read(cache_poi_list, 1, true);
        this.daohang_price = _is.read(this.daohang_price, 2, true);
        this.shinei_name_price = _is.read(this.shinei_name_price, 3, false);
        this.shinei_shop_no_price = _is.read(this.shinei_shop_no_price, 4, false);
        // Tag 5 is required even though tag 6 next to it is optional, so input without
        // shinei_floors is rejected.
        this.shinei_floors = (ArrayList) _is.read(cache_shinei_floors, 5, true);
        this.unshoot_shinei_floors = (ArrayList) _is.read(cache_unshoot_shinei_floors, 6, false);
        this.fire_price = _is.read(this.fire_price, 7, false);
        this.markername_price = _is.read(this.markername_price, 8, false);
        this.isShowArenaDialog = _is.read(this.isShowArenaDialog, 9, false);
        this.video_price = _is.read(this.video_price, 10, false);
        // Tag 11 is the last tag and is optional; a payload that ends at tag 10 still decodes and
        // keeps shinei_id at its prior value.
        this.shinei_id = _is.read(this.shinei_id, 11, false);
    }

    /**
     * Writes each field with its name, in tag order, into the StringBuilder.
     */
    public void display(StringBuilder sb, int level) {
        JceDisplayer _os = new JceDisplayer(sb, level);
        _os.display(this.poi_count, "poi_count");
        _os.display(this.poi_list, "poi_list");
        _os.display(this.daohang_price, "daohang_price");
        _os.display(this.shinei_name_price, "shinei_name_price");
        _os.display(this.shinei_shop_no_price, "shinei_shop_no_price");
        _os.display(this.shinei_floors, "shinei_floors");
        _os.display(this.unshoot_shinei_floors, "unshoot_shinei_floors");
        _os.display(this.fire_price, "fire_price");
        _os.display(this.markername_price, "markername_price");
        _os.display(this.isShowArenaDialog, "isShowArenaDialog");
        _os.display(this.video_price, "video_price");
        _os.display(this.shinei_id, "shinei_id");
    }

    /**
     * Every field except the last passes true to append a separator; shinei_id passes false to end
     * the output. A field added after it would need this flag changed to true.
     */
    public void displaySimple(StringBuilder sb, int level) {
        JceDisplayer _os = new JceDisplayer(sb, level);
        _os.displaySimple(this.poi_count, true);
        _os.displaySimple(this.poi_list, true);
        _os.displaySimple(this.daohang_price, true);
        _os.displaySimple(this.shinei_name_price, true);
        _os.displaySimple(this.shinei_shop_no_price, true);
        _os.displaySimple(this.shinei_floors, true);
        _os.displaySimple(this.unshoot_shinei_floors, true);
        _os.displaySimple(this.fire_price, true);
        _os.displaySimple(this.markername_price, true);
        _os.displaySimple(this.isShowArenaDialog, true);
        _os.displaySimple(this.video_price, true);
        _os.displaySimple(this.shinei_id, false);
    }

    public String className() {
        return "iShare.IndoorInfoExt";
    }

    public String fullClassName() {
        return "iShare.IndoorInfoExt";
    }
}
