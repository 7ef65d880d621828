/*
 * Request holding a CommonInfo, two Points named left_bootom and right_top, an optional
 * FilterItems and a Point user_location, which it converts to and from the JCE binary format.
 * writeTo writes them at tags 0 to 4 in field order, and readFrom reads the same tags.
 * filter_items is the only optional field: writeTo skips tag 3 when it is null, and readFrom reads
 * tag 3 with the required flag false. The other four tags are required both ways. Each field
 * decodes through a static cache_ template built in the static block.
 */
package iShare;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class getPkgByMap_req extends JceStruct implements Cloneable{
    /**
     * Each cache_ field is a static decoding template for the instance field declared after it.
     * All instances share these templates.
     */
    static CommonInfo cache_common;
    public CommonInfo common = null;
    static Point cache_left_bootom;
    public Point left_bootom = null;
    static Point cache_right_top;
    public Point right_top = null;
    static FilterItems cache_filter_items;
    public FilterItems filter_items = null;
    static Point cache_user_location;
    public Point user_location = null;

    public getPkgByMap_req() {
    }

    /**
     * The parameters leftBottom, rightTop, filterItems and userLocation are stored in left_bootom,
     * right_top, filter_items and user_location.
     */
    public getPkgByMap_req(CommonInfo common, Point leftBottom, Point rightTop, FilterItems filterItems, Point userLocation) {
        this.common = common;
        this.left_bootom = leftBottom;
        this.right_top = rightTop;
        this.filter_items = filterItems;
        this.user_location = userLocation;
    }

    public CommonInfo getCommon() {
        return this.common;
    }

    public void setCommon(CommonInfo common) {
        this.common = common;
    }

    public Point getLeft_bootom() {
        return this.left_bootom;
    }

    public void setLeft_bootom(Point leftBottom) {
        this.left_bootom = leftBottom;
    }

    public Point getRight_top() {
        return this.right_top;
    }

    public void setRight_top(Point rightTop) {
        this.right_top = rightTop;
    }

    public FilterItems getFilter_items() {
        return this.filter_items;
    }

    public void setFilter_items(FilterItems filterItems) {
        this.filter_items = filterItems;
    }

    public Point getUser_location() {
        return this.user_location;
    }

    public void setUser_location(Point userLocation) {
        this.user_location = userLocation;
    }

    /**
     * Null gives false. Otherwise the argument is cast and must match on all five fields under
     * JceUtil.equals.
     */
    public boolean equals(Object o) {
        if (o == null)
            return false;
        getPkgByMap_req other = (getPkgByMap_req)o;
        return (JceUtil.equals(this.common, other.common)) &&
                (JceUtil.equals(this.left_bootom, other.left_bootom)) &&
                (JceUtil.equals(this.right_top, other.right_top)) &&
                (JceUtil.equals(this.filter_items, other.filter_items)) &&
                (JceUtil.equals(this.user_location, other.user_location));
    }

    /**
     * Prints a stack trace on each call and returns 0, so all instances hash the same.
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
     * Returns null if super.clone throws CloneNotSupportedException.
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
     * Tags 0 to 4 follow the field order. Any tag changed here must also change in readFrom.
     */
    public void writeTo(JceOutputStream jos) {
        jos.write(this.common, 0);
        jos.write(this.left_bootom, 1);
        jos.write(this.right_top, 2);
        // Leaving out tag 3 when filter_items is null is what lets readFrom treat that tag as
        // optional.
        if (this.filter_items != null) {
            jos.write(this.filter_items, 3);
        }
        jos.write(this.user_location, 4);
    }

    public void readFrom(JceInputStream jis) {
        // Tags 0, 1, 2 and 4 are read with the required flag true. Only tag 3 below passes false,
        // matching the null check in writeTo.
        this.common = ((CommonInfo)jis.read(cache_common, 0, true));

        this.left_bootom = ((Point)jis.read(cache_left_bootom, 1, true));

        this.right_top = ((Point)jis.read(cache_right_top, 2, true));

        // The required flag is false here, so the message may lack tag 3.
        this.filter_items = ((FilterItems)jis.read(cache_filter_items, 3, false));

        this.user_location = ((Point)jis.read(cache_user_location, 4, true));
    }

    public void display(StringBuilder sb, int l) {
        JceDisplayer jd = new JceDisplayer(sb, l);
        jd.display(this.common, "common");

        jd.display(this.left_bootom, "left_bootom");

        jd.display(this.right_top, "right_top");

        // filter_items is printed under its name even when it is null.
        jd.display(this.filter_items, "filter_items");

        jd.display(this.user_location, "user_location");
    }

    public void displaySimple(StringBuilder sb, int l) {
        JceDisplayer jd = new JceDisplayer(sb, l);
        jd.displaySimple(this.common, true);

        jd.displaySimple(this.left_bootom, true);

        jd.displaySimple(this.right_top, true);

        jd.displaySimple(this.filter_items, true);

        // user_location is the last field, so it is the only one shown with the flag false.
        jd.displaySimple(this.user_location, false);
    }

    public String className() {
        return "iShare.getPkgByMap_req";
    }

    public String fullClassName() {
        return "iShare.getPkgByMap_req";
    }

    static {
        // Creates each template once when the class loads. Both corner Points and user_location
        // get their own Point instance.
        cache_common = new CommonInfo();

        cache_left_bootom = new Point();

        cache_right_top = new Point();

        cache_filter_items = new FilterItems();

        cache_user_location = new Point();
    }
}
