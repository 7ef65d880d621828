/*
 * Holds the fields of a request for listings filtered by state and converts them to and from the
 * JCE binary format. Callers fill the public fields or use the setters. writeTo then emits each
 * field under a fixed numeric tag from 0 to 7, and readFrom decodes the same tags in the same
 * order, each marked required. The static cache objects are shared by every instance and serve
 * only as type samples handed to readFrom. display and displaySimple render the same fields as
 * text into a StringBuilder.
 */
package iShare;

import com.qq.taf.jce.JceUtil;

public final class getListByStateReq extends com.qq.taf.jce.JceStruct implements Cloneable {

    /**
     * Type samples passed to readFrom so the stream knows which struct or list type to build.
     * Because they are static, one set serves every instance.
     */
    static CommonInfo cache_common = new CommonInfo();
    static Point cache_user_location = new Point();
    static int cache_state = 0;
    static java.util.ArrayList<Integer> cache_main_types = new java.util.ArrayList<Integer>();
    /**
     * Shallow copy through Object.clone, so the copy shares the same CommonInfo, Point and list
     * objects as the original. The class implements Cloneable, so the catch does not run here; if
     * it did, null would be returned.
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
        // The single sample element gives readFrom the element type, Integer, for the list at tag
        // 5.
        cache_main_types.add(0);
    }
    
    /**
     * Required at tag 0 by readFrom, so a message without it fails to decode.
     */
    public CommonInfo common = null;

    /**
     * gps 经纬度
     */
    public Point user_location = null;

    /**
     * 状态
     */
    public int state = 0;

    /**
     * 请求页数
     */
    public int page_num = 0;

    /**
     * 是否返回分页结果。True：返回，False：不返回 
     */
    public boolean page_or_not = true;

    /**
     * 期望的房源类型
     */
    public java.util.ArrayList<Integer> main_types = null;

    /**
     * 排序方式
     */
    public int order = 0;

    /**
     * 过期/正常
     */
    public int expire_state = 0;

    public getListByStateReq() {
    }

    /**
     * Stores each argument as given, with no copying or checks. main_types is kept by reference,
     * so later changes to the caller's list show through in this request.
     */
    public getListByStateReq(CommonInfo common, Point user_location, int state, int page_num, boolean page_or_not, java.util.ArrayList<Integer> main_types, int order, int expire_state) {
        this.common = common;
        this.user_location = user_location;
        this.state = state;
        this.page_num = page_num;
        this.page_or_not = page_or_not;
        this.main_types = main_types;
        this.order = order;
        this.expire_state = expire_state;
    }

    /**
     * Both name methods return the fully qualified name as a literal, so the string has to be
     * edited by hand if the class or package is renamed.
     */
    public String className() {
        return "iShare.getListByStateReq";
    }

    public String fullClassName() {
        return "iShare.getListByStateReq";
    }

    public CommonInfo getCommon() {
        return this.common;
    }

    public void setCommon(CommonInfo common) {
        this.common = common;
    }

    public Point getUser_location() {
        return this.user_location;
    }

    public void setUser_location(Point user_location) {
        this.user_location = user_location;
    }

    public int getState() {
        return this.state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public int getPage_num() {
        return this.page_num;
    }

    public void setPage_num(int page_num) {
        this.page_num = page_num;
    }

    public boolean getPage_or_not() {
        return this.page_or_not;
    }

    public void setPage_or_not(boolean page_or_not) {
        this.page_or_not = page_or_not;
    }

    public java.util.ArrayList<Integer> getMain_types() {
        return this.main_types;
    }

    public void setMain_types(java.util.ArrayList<Integer> main_types) {
        this.main_types = main_types;
    }

    public int getOrder() {
        return this.order;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public int getExpire_state() {
        return this.expire_state;
    }

    public void setExpire_state(int expire_state) {
        this.expire_state = expire_state;
    }

    /**
     * The tag numbers are the wire contract: each must match the tag used in readFrom and by the
     * peer. Every field is written unconditionally.
     */
    public void writeTo(com.qq.taf.jce.JceOutputStream _os) {
        _os.write(this.common, 0);
        _os.write(this.user_location, 1);
        _os.write(this.state, 2);
        _os.write(this.page_num, 3);
        _os.write(this.page_or_not, 4);
        _os.write(this.main_types, 5);
        _os.write(this.order, 6);
        _os.write(this.expire_state, 7);
    }

    /**
     * Decodes tags 0 to 7, all required, so a message missing any one of them fails to decode.
     * Primitive reads pass the current field value as the default. Struct and list reads pass the
     * static samples, and the result is cast back.
     */
    public void readFrom(com.qq.taf.jce.JceInputStream _is) {
        this.common = (CommonInfo) _is.read(cache_common, 0, true);
        this.user_location = (Point) _is.read(cache_user_location, 1, true);
        this.state = _is.read(this.state, 2, true);
        this.page_num = _is.read(this.page_num, 3, true);
        this.page_or_not = _is.read(this.page_or_not, 4, true);
        this.main_types = (java.util.ArrayList<Integer>) _is.read(cache_main_types, 5, true);
        this.order = _is.read(this.order, 6, true);
        this.expire_state = _is.read(this.expire_state, 7, true);
    }

    /**
     * Appends each field with its name label at the given indent level to the supplied builder.
     */
    public void display(StringBuilder _os, int _level) {
        com.qq.taf.jce.JceDisplayer _ds = new com.qq.taf.jce.JceDisplayer(_os, _level);
        _ds.display(this.common, "common");
        _ds.display(this.user_location, "user_location");
        _ds.display(this.state, "state");
        _ds.display(this.page_num, "page_num");
        _ds.display(this.page_or_not, "page_or_not");
        _ds.display(this.main_types, "main_types");
        _ds.display(this.order, "order");
        _ds.display(this.expire_state, "expire_state");
    }

    /**
     * Unlabelled form. The true flag puts a separator after every value except expire_state, the
     * last, which passes false so no trailing separator appears.
     */
    public void displaySimple(StringBuilder _os, int _level) {
        com.qq.taf.jce.JceDisplayer _ds = new com.qq.taf.jce.JceDisplayer(_os, _level);
        _ds.displaySimple(this.common, true);
        _ds.displaySimple(this.user_location, true);
        _ds.displaySimple(this.state, true);
        _ds.displaySimple(this.page_num, true);
        _ds.displaySimple(this.page_or_not, true);
        _ds.displaySimple(this.main_types, true);
        _ds.displaySimple(this.order, true);
        _ds.displaySimple(this.expire_state, false);
    }

    /**
     * Compares all eight fields pairwise through JceUtil.equals; a null argument yields false.
     */
    @Override
    public boolean equals(Object _o) {
        if (_o == null) {
            return false;
        }
        getListByStateReq t = (getListByStateReq) _o;
        return (JceUtil.equals(this.common, t.common)
                && JceUtil.equals(this.user_location, t.user_location)
                && JceUtil.equals(this.state, t.state)
                && JceUtil.equals(this.page_num, t.page_num)
                && JceUtil.equals(this.page_or_not, t.page_or_not)
                && JceUtil.equals(this.main_types, t.main_types)
                && JceUtil.equals(this.order, t.order)
                && JceUtil.equals(this.expire_state, t.expire_state));
    }

    /**
     * Always prints a stack trace and returns 0, so every instance has the same hash and equal
     * objects trivially agree on it.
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
