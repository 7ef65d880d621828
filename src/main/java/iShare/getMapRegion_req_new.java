/*
 * Map-area request made of two corner points and the user's position, plus price, type, ownership,
 * distance, sort, page and keyword filters, encoded with the JCE library. Tags 0 to 5 are always
 * written and required on decode. Tags 6 to 11 are optional, and writeTo skips price_region and
 * key_word when they are null. A message carrying only tags 0 to 5 therefore still decodes, and
 * ownership, distance_type, sort_type and page_num keep their current values. The static samples,
 * built once, tell readFrom which struct, map and list types to create.
 */
package iShare;

import com.qq.taf.jce.JceUtil;

/**
 * 地图框选房客
 */
public final class getMapRegion_req_new extends com.qq.taf.jce.JceStruct implements Cloneable {

    /**
     * Type samples for readFrom. cache_price_region is created in the static block below rather
     * than at its declaration.
     */
    static CommonInfo cache_common = new CommonInfo();
    static Point cache_left_bootom = new Point();
    static Point cache_right_top = new Point();
    static Point cache_user_location = new Point();
    static int cache_price_cond = 0;
    static java.util.Map<Integer, java.util.ArrayList<Integer>> cache_type_cond = new java.util.HashMap<Integer, java.util.ArrayList<Integer>>();
    static PriceRegion cache_price_region;
    static int cache_distance_type = 0;
    static int cache_sort_type = 0;
    /**
     * Shallow copy: the clone shares the nested structs, the type_cond map and its lists with the
     * original.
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

    static {
        // Builds a map sample with one entry, key 0 mapped to a list holding 0. This gives
        // readFrom the key type and the element type of the value lists for tag 5.
        java.util.ArrayList<Integer> typeList = new java.util.ArrayList<Integer>();
        typeList.add(0);

        cache_type_cond.put(0, typeList);
        // Runs during class initialization, so this sample exists before any instance can call
        // readFrom.
        cache_price_region = new PriceRegion();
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
     * 用户当前位置坐标
     */
    public Point user_location = null;

    /**
     * 价格筛选条件
     */
    public int price_cond = 0;

    /**
     * 类型筛选条件
     */
    public java.util.Map<Integer, java.util.ArrayList<Integer>> type_cond = null;

    /**
     * 自定义价格区间
     */
    public PriceRegion price_region = null;

    /**
     * 房源所属-筛选项
     */
    public int ownership = 0;

    /**
     * 距离筛选项
     */
    public int distance_type = 0;

    /**
     * 排序方式
     */
    public int sort_type = 0;

    /**
     * 分页页码
     */
    public int page_num = 0;

    /**
     * 关键字搜索
     */
    public String key_word = "";

    public getMapRegion_req_new() {
    }

    /**
     * Stores every argument unchanged. The map and its lists are shared with the caller, not
     * copied.
     */
    public getMapRegion_req_new(CommonInfo common, Point left_bootom, Point right_top, Point user_location, int price_cond, java.util.Map<Integer, java.util.ArrayList<Integer>> type_cond, PriceRegion price_region, int ownership, int distance_type, int sort_type, int page_num, String key_word) {
        this.common = common;
        this.left_bootom = left_bootom;
        this.right_top = right_top;
        this.user_location = user_location;
        this.price_cond = price_cond;
        this.type_cond = type_cond;
        this.price_region = price_region;
        this.ownership = ownership;
        this.distance_type = distance_type;
        this.sort_type = sort_type;
        this.page_num = page_num;
        this.key_word = key_word;
    }

    /**
     * Both name methods return the literal qualified name, which must follow any rename of the
     * class or package.
     */
    public String className() {
        return "iShare.getMapRegion_req_new";
    }

    public String fullClassName() {
        return "iShare.getMapRegion_req_new";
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

    public Point getUser_location() {
        return this.user_location;
    }

    public void setUser_location(Point user_location) {
        this.user_location = user_location;
    }

    public int getPrice_cond() {
        return this.price_cond;
    }

    public void setPrice_cond(int price_cond) {
        this.price_cond = price_cond;
    }

    public java.util.Map<Integer, java.util.ArrayList<Integer>> getType_cond() {
        return this.type_cond;
    }

    public void setType_cond(java.util.Map<Integer, java.util.ArrayList<Integer>> type_cond) {
        this.type_cond = type_cond;
    }

    public PriceRegion getPrice_region() {
        return this.price_region;
    }

    public void setPrice_region(PriceRegion price_region) {
        this.price_region = price_region;
    }

    public int getOwnership() {
        return this.ownership;
    }

    public void setOwnership(int ownership) {
        this.ownership = ownership;
    }

    public int getDistance_type() {
        return this.distance_type;
    }

    public void setDistance_type(int distance_type) {
        this.distance_type = distance_type;
    }

    public int getSort_type() {
        return this.sort_type;
    }

    public void setSort_type(int sort_type) {
        this.sort_type = sort_type;
    }

    public int getPage_num() {
        return this.page_num;
    }

    public void setPage_num(int page_num) {
        this.page_num = page_num;
    }

    public String getKey_word() {
        return this.key_word;
    }

    public void setKey_word(String key_word) {
        this.key_word = key_word;
    }

    /**
     * Tags 0 to 5 and 7 to 10 are written unconditionally. A null price_region or key_word is
     * simply omitted. For example, with price_region null the output goes from tag 5 straight to
     * tag 7.
     */
    public void writeTo(com.qq.taf.jce.JceOutputStream _os) {
        _os.write(this.common, 0);
        _os.write(this.left_bootom, 1);
        _os.write(this.right_top, 2);
        _os.write(this.user_location, 3);
        _os.write(this.price_cond, 4);
        _os.write(this.type_cond, 5);
        // Skipped when null. readFrom treats tag 6 as optional, so the message still decodes.
        if (null != this.price_region) {
            _os.write(this.price_region, 6);
        }

        _os.write(this.ownership, 7);
        _os.write(this.distance_type, 8);
        _os.write(this.sort_type, 9);
        _os.write(this.page_num, 10);
        // Same pattern for the keyword at tag 11, which readFrom also treats as optional.
        if (null != this.key_word) {
            _os.write(this.key_word, 11);
        }
    }

    /**
     * Tags 0 to 5 pass true and must be present; tags 6 to 11 pass false and are optional. The int
     * reads pass the current value as the default. For example, if tag 7 is absent, ownership
     * stays as it was, which is 0 on a fresh instance.
     */
    public void readFrom(com.qq.taf.jce.JceInputStream _is) {
        this.common = (CommonInfo) _is.read(cache_common, 0, true);
        this.left_bootom = (Point) _is.read(cache_left_bootom, 1, true);
        this.right_top = (Point) _is.read(cache_right_top, 2, true);
        this.user_location = (Point) _is.read(cache_user_location, 3, true);
        this.price_cond = _is.read(this.price_cond, 4, true);
        // The stream builds the map using cache_type_cond as its sample. The cast back to the
        // generic map type is unchecked.
        this.type_cond = (java.util.Map<Integer, java.util.ArrayList<Integer>>) _is.read(cache_type_cond, 5, true);
        this.price_region = (PriceRegion) _is.read(cache_price_region, 6, false);
        this.ownership = _is.read(this.ownership, 7, false);
        this.distance_type = _is.read(this.distance_type, 8, false);
        this.sort_type = _is.read(this.sort_type, 9, false);
        this.page_num = _is.read(this.page_num, 10, false);
        this.key_word = _is.readString(11, false);
    }

    /**
     * Appends all twelve fields with their name labels at the given indent level.
     */
    public void display(StringBuilder _os, int _level) {
        com.qq.taf.jce.JceDisplayer _ds = new com.qq.taf.jce.JceDisplayer(_os, _level);
        _ds.display(this.common, "common");
        _ds.display(this.left_bootom, "left_bootom");
        _ds.display(this.right_top, "right_top");
        _ds.display(this.user_location, "user_location");
        _ds.display(this.price_cond, "price_cond");
        _ds.display(this.type_cond, "type_cond");
        _ds.display(this.price_region, "price_region");
        _ds.display(this.ownership, "ownership");
        _ds.display(this.distance_type, "distance_type");
        _ds.display(this.sort_type, "sort_type");
        _ds.display(this.page_num, "page_num");
        _ds.display(this.key_word, "key_word");
    }

    /**
     * key_word is the last value, so it passes false and no separator follows it.
     */
    public void displaySimple(StringBuilder _os, int _level) {
        com.qq.taf.jce.JceDisplayer _ds = new com.qq.taf.jce.JceDisplayer(_os, _level);
        _ds.displaySimple(this.common, true);
        _ds.displaySimple(this.left_bootom, true);
        _ds.displaySimple(this.right_top, true);
        _ds.displaySimple(this.user_location, true);
        _ds.displaySimple(this.price_cond, true);
        _ds.displaySimple(this.type_cond, true);
        _ds.displaySimple(this.price_region, true);
        _ds.displaySimple(this.ownership, true);
        _ds.displaySimple(this.distance_type, true);
        _ds.displaySimple(this.sort_type, true);
        _ds.displaySimple(this.page_num, true);
        _ds.displaySimple(this.key_word, false);
    }

    /**
     * Compares all twelve fields through JceUtil.equals, including the nested map and key_word; a
     * null argument yields false.
     */
    @Override
    public boolean equals(Object _o) {
        if (_o == null) {
            return false;
        }
        getMapRegion_req_new t = (getMapRegion_req_new) _o;
        return (JceUtil.equals(this.common, t.common)
                && JceUtil.equals(this.left_bootom, t.left_bootom)
                && JceUtil.equals(this.right_top, t.right_top)
                && JceUtil.equals(this.user_location, t.user_location)
                && JceUtil.equals(this.price_cond, t.price_cond)
                && JceUtil.equals(this.type_cond, t.type_cond)
                && JceUtil.equals(this.price_region, t.price_region)
                && JceUtil.equals(this.ownership, t.ownership)
                && JceUtil.equals(this.distance_type, t.distance_type)
                && JceUtil.equals(this.sort_type, t.sort_type)
                && JceUtil.equals(this.page_num, t.page_num)
                && JceUtil.equals(this.key_word, t.key_word));
    }

    /**
     * Returns 0 for every instance after printing a stack trace.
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
