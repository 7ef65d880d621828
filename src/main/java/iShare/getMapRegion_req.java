/*
 * Request describing a map rectangle by two corner points, plus filter items, an aggregation type,
 * a photo option and the user's position, encoded with the JCE library. writeTo emits the seven
 * struct fields under tags 0 to 6 in declaration order, and readFrom decodes the same tags, each
 * marked required. The static cache objects are shared type samples used only for decoding.
 * Instance fields start null until set through the constructor or setters.
 */
package iShare;

import com.qq.taf.jce.JceUtil;

/**
 * 地图框选获取房客req
 */
public final class getMapRegion_req extends com.qq.taf.jce.JceStruct implements Cloneable {

    /**
     * One sample per struct field. The three Point fields each get their own sample instance,
     * although all three share the Point type.
     */
    static CommonInfo cache_common = new CommonInfo();
    static Point cache_left_bootom = new Point();
    static Point cache_right_top = new Point();
    static FilterItems cache_filter_items = new FilterItems();
    static RegionTypeParam cache_type = new RegionTypeParam();
    static RegionPhotoOption cache_photo_option = new RegionPhotoOption();
    static Point cache_user_location = new Point();
    /**
     * Shallow copy: the clone points at the same nested struct objects as the original.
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
    
    public CommonInfo common = null;

    /**
     * 左下点坐标
     */
    public Point left_bootom = null;

    /**
     * 右上点坐标
     */
    public Point right_top = null;

    /**
     * 筛选条件
     */
    public FilterItems filter_items = null;

    /**
     * 聚合类型
     */
    public RegionTypeParam type = null;

    /**
     * 相片个数控制
     */
    public RegionPhotoOption photo_option = null;

    /**
     * 用户当前位置
     */
    public Point user_location = null;

    public getMapRegion_req() {
    }

    /**
     * Stores the seven references unchanged, with no copying, so the nested structs stay shared
     * with the caller.
     */
    public getMapRegion_req(CommonInfo common, Point left_bootom, Point right_top, FilterItems filter_items, RegionTypeParam type, RegionPhotoOption photo_option, Point user_location) {
        this.common = common;
        this.left_bootom = left_bootom;
        this.right_top = right_top;
        this.filter_items = filter_items;
        this.type = type;
        this.photo_option = photo_option;
        this.user_location = user_location;
    }

    /**
     * Both name methods return the literal qualified name, which must be kept in step with the
     * package and class name.
     */
    public String className() {
        return "iShare.getMapRegion_req";
    }

    public String fullClassName() {
        return "iShare.getMapRegion_req";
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

    public void setLeft_bootom(Point left_bootom) {
        this.left_bootom = left_bootom;
    }

    public Point getRight_top() {
        return this.right_top;
    }

    public void setRight_top(Point right_top) {
        this.right_top = right_top;
    }

    public FilterItems getFilter_items() {
        return this.filter_items;
    }

    public void setFilter_items(FilterItems filter_items) {
        this.filter_items = filter_items;
    }

    public RegionTypeParam getType() {
        return this.type;
    }

    public void setType(RegionTypeParam type) {
        this.type = type;
    }

    public RegionPhotoOption getPhoto_option() {
        return this.photo_option;
    }

    public void setPhoto_option(RegionPhotoOption photo_option) {
        this.photo_option = photo_option;
    }

    public Point getUser_location() {
        return this.user_location;
    }

    public void setUser_location(Point user_location) {
        this.user_location = user_location;
    }

    /**
     * Writes all seven fields in tag order 0 to 6. readFrom and the peer must use the same tag for
     * each field, or the two sides will not agree on the layout.
     */
    public void writeTo(com.qq.taf.jce.JceOutputStream _os) {
        _os.write(this.common, 0);
        _os.write(this.left_bootom, 1);
        _os.write(this.right_top, 2);
        _os.write(this.filter_items, 3);
        _os.write(this.type, 4);
        _os.write(this.photo_option, 5);
        _os.write(this.user_location, 6);
    }

    /**
     * Every tag is required. For example, a request without filter_items at tag 3 fails to decode
     * rather than leaving that field null. Each struct is built from its static sample and cast
     * back.
     */
    public void readFrom(com.qq.taf.jce.JceInputStream _is) {
        this.common = (CommonInfo) _is.read(cache_common, 0, true);
        this.left_bootom = (Point) _is.read(cache_left_bootom, 1, true);
        this.right_top = (Point) _is.read(cache_right_top, 2, true);
        this.filter_items = (FilterItems) _is.read(cache_filter_items, 3, true);
        this.type = (RegionTypeParam) _is.read(cache_type, 4, true);
        this.photo_option = (RegionPhotoOption) _is.read(cache_photo_option, 5, true);
        this.user_location = (Point) _is.read(cache_user_location, 6, true);
    }

    /**
     * Appends each of the seven fields with its name label at the given indent level.
     */
    public void display(StringBuilder _os, int _level) {
        com.qq.taf.jce.JceDisplayer _ds = new com.qq.taf.jce.JceDisplayer(_os, _level);
        _ds.display(this.common, "common");
        _ds.display(this.left_bootom, "left_bootom");
        _ds.display(this.right_top, "right_top");
        _ds.display(this.filter_items, "filter_items");
        _ds.display(this.type, "type");
        _ds.display(this.photo_option, "photo_option");
        _ds.display(this.user_location, "user_location");
    }

    /**
     * user_location is the last value, so it passes false and no separator follows it.
     */
    public void displaySimple(StringBuilder _os, int _level) {
        com.qq.taf.jce.JceDisplayer _ds = new com.qq.taf.jce.JceDisplayer(_os, _level);
        _ds.displaySimple(this.common, true);
        _ds.displaySimple(this.left_bootom, true);
        _ds.displaySimple(this.right_top, true);
        _ds.displaySimple(this.filter_items, true);
        _ds.displaySimple(this.type, true);
        _ds.displaySimple(this.photo_option, true);
        _ds.displaySimple(this.user_location, false);
    }

    /**
     * Compares the seven fields pairwise through JceUtil.equals; a null argument yields false.
     */
    @Override
    public boolean equals(Object _o) {
        if (_o == null) {
            return false;
        }
        getMapRegion_req t = (getMapRegion_req) _o;
        return (JceUtil.equals(this.common, t.common)
                && JceUtil.equals(this.left_bootom, t.left_bootom)
                && JceUtil.equals(this.right_top, t.right_top)
                && JceUtil.equals(this.filter_items, t.filter_items)
                && JceUtil.equals(this.type, t.type)
                && JceUtil.equals(this.photo_option, t.photo_option)
                && JceUtil.equals(this.user_location, t.user_location));
    }

    /**
     * Always returns 0 after printing a stack trace, so every instance hashes alike.
     */
    @Override
    public int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }
}
