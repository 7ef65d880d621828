/*
 * Holds one road order record as a JCE struct with 28 fields, each bound to a fixed tag from 0 to
 * 27. writeTo serialises the fields by tag, and readFrom restores them from the same tags,
 * treating tags 0 to 15 as required and 16 to 27 as optional. The tag numbers in the two methods
 * must stay identical for a round trip to work. The static cache_ prototypes tell readFrom which
 * element or struct type to build for lists and nested structs. display and displaySimple render
 * the same fields as text, and equals compares them all.
 */
package ralsaRix;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class roadOrderDetail extends JceStruct
    implements Cloneable
{

    /**
     * Sets every String to "", every number to 0, the boolean to false, and every list and nested
     * struct to null, so a fresh instance has no lists until they are set.
     */
    public roadOrderDetail()
    {
        orderid = "";
        roadid = "";
        road_name = "";
        amount = 0.0D;
        amount_string = "";
        price = 0.0D;
        price_string = "";
        order_status = 0;
        create_time = "";
        upload_time = "";
        check_time = "";
        valid_time = "";
        isovertime = 0;
        // The four lists and two nested structs start as null rather than empty, so callers must
        // check for null before iterating them.
        vpointlist = null;
        piclist = null;
        citycode = 0;
        direction_mark = null;
        duration = "";
        vdirection_pointlist = null;
        isCanSubmit = 0;
        no_judge_point_list = null;
        noNeedEdit = false;
        balance_info = null;
        errorCode = 0;
        content_first = "";
        content_second = "";
        content_third = "";
        key_points = "";
    }

    /**
     * Takes one argument per field in tag order 0 to 27 and stores each reference as given,
     * without copying lists or nested structs.
     */
    public roadOrderDetail(String orderid, String roadid, String road_name, double amount, String amount_string, double price, String price_string, int order_status, 
            String create_time, String upload_time, String check_time, String valid_time, int isovertime, ArrayList<Point> vpointlist, ArrayList<roadOrderDetailPic> piclist, 
            int citycode, Point direction_mark, String duration, ArrayList<Point> vdirection_pointlist, int isCanSubmit, ArrayList<Point> no_judge_point_list, 
            boolean noNeedEdit, streetOrderBalanceInfo balance_info, int errorCode, String content_first, String content_second, 
            String content_third, String key_points)
    {
        // The argument assignments below overwrite these defaults, so a null argument leaves its
        // field null rather than at its default.
        this.orderid = "";
        this.roadid = "";
        this.road_name = "";
        this.amount = 0.0D;
        this.amount_string = "";
        this.price = 0.0D;
        this.price_string = "";
        this.order_status = 0;
        this.create_time = "";
        this.upload_time = "";
        this.check_time = "";
        this.valid_time = "";
        this.isovertime = 0;
        this.vpointlist = null;
        this.piclist = null;
        this.citycode = 0;
        this.direction_mark = null;
        this.duration = "";
        this.vdirection_pointlist = null;
        this.isCanSubmit = 0;
        this.no_judge_point_list = null;
        this.noNeedEdit = false;
        this.balance_info = null;
        this.errorCode = 0;
        this.content_first = "";
        this.content_second = "";
        this.content_third = "";
        this.key_points = "";
        // Each argument is assigned to the field of the same name; because lists are stored by
        // reference, later changes the caller makes to a passed list show up in this struct.
        this.orderid = orderid;
        this.roadid = roadid;
        this.road_name = road_name;
        this.amount = amount;
        this.amount_string = amount_string;
        this.price = price;
        this.price_string = price_string;
        this.order_status = order_status;
        this.create_time = create_time;
        this.upload_time = upload_time;
        this.check_time = check_time;
        this.valid_time = valid_time;
        this.isovertime = isovertime;
        this.vpointlist = vpointlist;
        this.piclist = piclist;
        this.citycode = citycode;
        this.direction_mark = direction_mark;
        this.duration = duration;
        this.vdirection_pointlist = vdirection_pointlist;
        this.isCanSubmit = isCanSubmit;
        this.no_judge_point_list = no_judge_point_list;
        this.noNeedEdit = noNeedEdit;
        this.balance_info = balance_info;
        this.errorCode = errorCode;
        this.content_first = content_first;
        this.content_second = content_second;
        this.content_third = content_third;
        this.key_points = key_points;
    }

    public String getOrderid()
    {
        return orderid;
    }

    public void setOrderid(String orderid)
    {
        this.orderid = orderid;
    }

    public String getRoadid()
    {
        return roadid;
    }

    public void setRoadid(String roadid)
    {
        this.roadid = roadid;
    }

    public String getRoad_name()
    {
        return road_name;
    }

    public void setRoad_name(String road_name)
    {
        this.road_name = road_name;
    }

    public double getAmount()
    {
        return amount;
    }

    public void setAmount(double amount)
    {
        this.amount = amount;
    }

    public String getAmount_string()
    {
        return amount_string;
    }

    public void setAmount_string(String amount_string)
    {
        this.amount_string = amount_string;
    }

    public double getPrice()
    {
        return price;
    }

    public void setPrice(double price)
    {
        this.price = price;
    }

    public String getPrice_string()
    {
        return price_string;
    }

    public void setPrice_string(String price_string)
    {
        this.price_string = price_string;
    }

    public int getOrder_status()
    {
        return order_status;
    }

    public void setOrder_status(int order_status)
    {
        this.order_status = order_status;
    }

    public String getCreate_time()
    {
        return create_time;
    }

    public void setCreate_time(String create_time)
    {
        this.create_time = create_time;
    }

    public String getUpload_time()
    {
        return upload_time;
    }

    public void setUpload_time(String upload_time)
    {
        this.upload_time = upload_time;
    }

    public String getCheck_time()
    {
        return check_time;
    }

    public void setCheck_time(String check_time)
    {
        this.check_time = check_time;
    }

    public String getValid_time()
    {
        return valid_time;
    }

    public void setValid_time(String valid_time)
    {
        this.valid_time = valid_time;
    }

    public int getIsovertime()
    {
        return isovertime;
    }

    public void setIsovertime(int isovertime)
    {
        this.isovertime = isovertime;
    }

    /**
     * Returns the live list, not a copy, so adding to it changes what writeTo will serialise.
     */
    public ArrayList<Point> getVpointlist()
    {
        return vpointlist;
    }

    /**
     * Stores the reference as given, sharing the list with the caller.
     */
    public void setVpointlist(ArrayList<Point> vpointlist)
    {
        this.vpointlist = vpointlist;
    }

    public ArrayList<roadOrderDetailPic> getPiclist()
    {
        return piclist;
    }

    public void setPiclist(ArrayList<roadOrderDetailPic> piclist)
    {
        this.piclist = piclist;
    }

    public int getCitycode()
    {
        return citycode;
    }

    public void setCitycode(int citycode)
    {
        this.citycode = citycode;
    }

    public Point getDirection_mark()
    {
        return direction_mark;
    }

    public void setDirection_mark(Point direction_mark)
    {
        this.direction_mark = direction_mark;
    }

    public String getDuration()
    {
        return duration;
    }

    public void setDuration(String duration)
    {
        this.duration = duration;
    }

    public ArrayList<Point> getVdirection_pointlist()
    {
        return vdirection_pointlist;
    }

    public void setVdirection_pointlist(ArrayList<Point> vdirection_pointlist)
    {
        this.vdirection_pointlist = vdirection_pointlist;
    }

    public int getIsCanSubmit()
    {
        return isCanSubmit;
    }

    public void setIsCanSubmit(int isCanSubmit)
    {
        this.isCanSubmit = isCanSubmit;
    }

    public ArrayList<Point> getNo_judge_point_list()
    {
        return no_judge_point_list;
    }

    public void setNo_judge_point_list(ArrayList<Point> no_judge_point_list)
    {
        this.no_judge_point_list = no_judge_point_list;
    }

    public boolean getNoNeedEdit()
    {
        return noNeedEdit;
    }

    public void setNoNeedEdit(boolean noNeedEdit)
    {
        this.noNeedEdit = noNeedEdit;
    }

    public streetOrderBalanceInfo getBalance_info()
    {
        return balance_info;
    }

    public void setBalance_info(streetOrderBalanceInfo balance_info)
    {
        this.balance_info = balance_info;
    }

    public int getErrorCode()
    {
        return errorCode;
    }

    public void setErrorCode(int errorCode)
    {
        this.errorCode = errorCode;
    }

    public String getContent_first()
    {
        return content_first;
    }

    public void setContent_first(String content_first)
    {
        this.content_first = content_first;
    }

    public String getContent_second()
    {
        return content_second;
    }

    public void setContent_second(String content_second)
    {
        this.content_second = content_second;
    }

    public String getContent_third()
    {
        return content_third;
    }

    public void setContent_third(String content_third)
    {
        this.content_third = content_third;
    }

    public String getKey_points()
    {
        return key_points;
    }

    public void setKey_points(String key_points)
    {
        this.key_points = key_points;
    }

    /**
     * Compares all 28 fields in declaration order with JceUtil.equals, and short-circuit
     * evaluation stops at the first mismatch. Primitive fields are compared by value; lists and
     * nested structs are passed to JceUtil.equals as objects.
     */
    public boolean equals(Object obj)
    {
        // A null argument yields false before any field is read; any other argument is cast to
        // roadOrderDetail for the field comparisons.
        if(obj == null)
            return false;
        else
            return JceUtil.equals(orderid, ((ralsaRix.roadOrderDetail)obj).orderid) && JceUtil.equals(roadid, ((ralsaRix.roadOrderDetail)obj).roadid) && JceUtil.equals(road_name, ((ralsaRix.roadOrderDetail)obj).road_name) && JceUtil.equals(amount, ((ralsaRix.roadOrderDetail)obj).amount) && JceUtil.equals(amount_string, ((ralsaRix.roadOrderDetail)obj).amount_string) && JceUtil.equals(price, ((ralsaRix.roadOrderDetail)obj).price) && JceUtil.equals(price_string, ((ralsaRix.roadOrderDetail)obj).price_string) && JceUtil.equals(order_status, ((ralsaRix.roadOrderDetail)obj).order_status) && JceUtil.equals(create_time, ((ralsaRix.roadOrderDetail)obj).create_time) && JceUtil.equals(upload_time, ((ralsaRix.roadOrderDetail)obj).upload_time) && JceUtil.equals(check_time, ((ralsaRix.roadOrderDetail)obj).check_time) && JceUtil.equals(valid_time, ((ralsaRix.roadOrderDetail)obj).valid_time) && JceUtil.equals(isovertime, ((ralsaRix.roadOrderDetail)obj).isovertime) && JceUtil.equals(vpointlist, ((ralsaRix.roadOrderDetail)obj).vpointlist) && JceUtil.equals(piclist, ((ralsaRix.roadOrderDetail)obj).piclist) && JceUtil.equals(citycode, ((ralsaRix.roadOrderDetail)obj).citycode) && JceUtil.equals(direction_mark, ((ralsaRix.roadOrderDetail)obj).direction_mark) && JceUtil.equals(duration, ((ralsaRix.roadOrderDetail)obj).duration) && JceUtil.equals(vdirection_pointlist, ((ralsaRix.roadOrderDetail)obj).vdirection_pointlist) && JceUtil.equals(isCanSubmit, ((ralsaRix.roadOrderDetail)obj).isCanSubmit) && JceUtil.equals(no_judge_point_list, ((ralsaRix.roadOrderDetail)obj).no_judge_point_list) && JceUtil.equals(noNeedEdit, ((ralsaRix.roadOrderDetail)obj).noNeedEdit) && JceUtil.equals(balance_info, ((ralsaRix.roadOrderDetail)obj).balance_info) && JceUtil.equals(errorCode, ((ralsaRix.roadOrderDetail)obj).errorCode) && JceUtil.equals(content_first, ((ralsaRix.roadOrderDetail)obj).content_first) && JceUtil.equals(content_second, ((ralsaRix.roadOrderDetail)obj).content_second) && JceUtil.equals(content_third, ((ralsaRix.roadOrderDetail)obj).content_third) && JceUtil.equals(key_points, ((ralsaRix.roadOrderDetail)obj).key_points);
    }

    /**
     * Every call prints a stack trace and returns 0, so all instances share one hash value
     * whatever their fields hold.
     */
    public int hashCode()
    {
        try
        {
            // The exception is thrown only to be caught just below; it never leaves this method.
            throw new Exception("Need define key first!");
        }
        catch(Exception exception)
        {
            exception.printStackTrace();
        }
        return 0;
    }

    public Object clone()
    {
        Object obj = null;
        try
        {
            // super.clone sits inside try because it declares CloneNotSupportedException; the
            // catch block discards that exception.
            obj = super.clone();
        }
        catch(CloneNotSupportedException clonenotsupportedexception) { }
        // Returns null when the exception was caught, so callers should not assume a non-null
        // result.
        return obj;
    }

    /**
     * Writes the fields in tag order. Tags 0 to 15 are written unconditionally. From tag 16 on,
     * each reference field is written only when non-null, while the int and boolean fields at tags
     * 19, 21 and 23 are always written.
     */
    public void writeTo(JceOutputStream jceoutputstream)
    {
        // Each second argument is the wire tag, and it must match the tag used for the same field
        // in readFrom.
        jceoutputstream.write(orderid, 0);
        jceoutputstream.write(roadid, 1);
        jceoutputstream.write(road_name, 2);
        jceoutputstream.write(amount, 3);
        jceoutputstream.write(amount_string, 4);
        jceoutputstream.write(price, 5);
        jceoutputstream.write(price_string, 6);
        jceoutputstream.write(order_status, 7);
        jceoutputstream.write(create_time, 8);
        jceoutputstream.write(upload_time, 9);
        jceoutputstream.write(check_time, 10);
        jceoutputstream.write(valid_time, 11);
        jceoutputstream.write(isovertime, 12);
        jceoutputstream.write(vpointlist, 13);
        jceoutputstream.write(piclist, 14);
        jceoutputstream.write(citycode, 15);
        // A skipped null field is simply absent from the output, which readFrom accepts because
        // tags 16 and above are read as not required. For example, with direction_mark null and
        // duration "5", tag 16 is omitted and tag 17 follows tag 15 directly.
        if(direction_mark != null)
            jceoutputstream.write(direction_mark, 16);
        if(duration != null)
            jceoutputstream.write(duration, 17);
        if(vdirection_pointlist != null)
            jceoutputstream.write(vdirection_pointlist, 18);
        // isCanSubmit is a primitive, so it needs no null check, and tag 19 is present even when
        // its value is 0.
        jceoutputstream.write(isCanSubmit, 19);
        if(no_judge_point_list != null)
            jceoutputstream.write(no_judge_point_list, 20);
        // noNeedEdit is a primitive boolean, so tag 21 is always written, although readFrom still
        // treats it as optional.
        jceoutputstream.write(noNeedEdit, 21);
        if(balance_info != null)
            jceoutputstream.write(balance_info, 22);
        // errorCode at tag 23 is written unconditionally, like tags 19 and 21.
        jceoutputstream.write(errorCode, 23);
        if(content_first != null)
            jceoutputstream.write(content_first, 24);
        if(content_second != null)
            jceoutputstream.write(content_second, 25);
        if(content_third != null)
            jceoutputstream.write(content_third, 26);
        if(key_points != null)
            jceoutputstream.write(key_points, 27);
    }

    /**
     * Reads the fields back by tag. The boolean argument marks tags 0 to 15 as required and tags
     * 16 to 27 as optional, which matches the fields writeTo may omit.
     */
    public void readFrom(JceInputStream jceinputstream)
    {
        // Tags 0 to 15 are required because writeTo emits those fields without any null check.
        orderid = jceinputstream.readString(0, true);
        roadid = jceinputstream.readString(1, true);
        road_name = jceinputstream.readString(2, true);
        amount = jceinputstream.read(amount, 3, true);
        amount_string = jceinputstream.readString(4, true);
        price = jceinputstream.read(price, 5, true);
        price_string = jceinputstream.readString(6, true);
        order_status = jceinputstream.read(order_status, 7, true);
        create_time = jceinputstream.readString(8, true);
        upload_time = jceinputstream.readString(9, true);
        check_time = jceinputstream.readString(10, true);
        valid_time = jceinputstream.readString(11, true);
        isovertime = jceinputstream.read(isovertime, 12, true);
        // The cache_vpointlist prototype tells the stream to decode tag 13 as a list of Point; the
        // raw ArrayList cast then assigns the decoded list to the typed field.
        vpointlist = (ArrayList)jceinputstream.read(cache_vpointlist, 13, true);
        piclist = (ArrayList)jceinputstream.read(cache_piclist, 14, true);
        citycode = jceinputstream.read(citycode, 15, true);
        // cache_direction_mark serves as the type template for decoding tag 16 into a Point.
        direction_mark = (Point)jceinputstream.read(cache_direction_mark, 16, false);
        // Optional String tags 17 and 24 to 27 are read with false, so an absent tag does not fail
        // the read.
        duration = jceinputstream.readString(17, false);
        vdirection_pointlist = (ArrayList)jceinputstream.read(cache_vdirection_pointlist, 18, false);
        // The current field value is passed in as the default. So when tag 19 is absent,
        // isCanSubmit keeps whatever it held before readFrom, which is 0 for a freshly constructed
        // instance.
        isCanSubmit = jceinputstream.read(isCanSubmit, 19, false);
        no_judge_point_list = (ArrayList)jceinputstream.read(cache_no_judge_point_list, 20, false);
        noNeedEdit = jceinputstream.read(noNeedEdit, 21, false);
        balance_info = (streetOrderBalanceInfo)jceinputstream.read(cache_balance_info, 22, false);
        errorCode = jceinputstream.read(errorCode, 23, false);
        content_first = jceinputstream.readString(24, false);
        content_second = jceinputstream.readString(25, false);
        content_third = jceinputstream.readString(26, false);
        key_points = jceinputstream.readString(27, false);
    }

    /**
     * Appends every field, labelled with its name, to the given builder at the given nesting
     * level, in the same order as the tags.
     */
    public void display(StringBuilder stringbuilder, int level)
    {
        JceDisplayer jcedisplayer = new JceDisplayer(stringbuilder, level);
        jcedisplayer.display(orderid, "orderid");
        jcedisplayer.display(roadid, "roadid");
        jcedisplayer.display(road_name, "road_name");
        jcedisplayer.display(amount, "amount");
        jcedisplayer.display(amount_string, "amount_string");
        jcedisplayer.display(price, "price");
        jcedisplayer.display(price_string, "price_string");
        jcedisplayer.display(order_status, "order_status");
        jcedisplayer.display(create_time, "create_time");
        jcedisplayer.display(upload_time, "upload_time");
        jcedisplayer.display(check_time, "check_time");
        jcedisplayer.display(valid_time, "valid_time");
        jcedisplayer.display(isovertime, "isovertime");
        jcedisplayer.display(vpointlist, "vpointlist");
        jcedisplayer.display(piclist, "piclist");
        jcedisplayer.display(citycode, "citycode");
        jcedisplayer.display(direction_mark, "direction_mark");
        jcedisplayer.display(duration, "duration");
        jcedisplayer.display(vdirection_pointlist, "vdirection_pointlist");
        jcedisplayer.display(isCanSubmit, "isCanSubmit");
        jcedisplayer.display(no_judge_point_list, "no_judge_point_list");
        jcedisplayer.display(noNeedEdit, "noNeedEdit");
        jcedisplayer.display(balance_info, "balance_info");
        jcedisplayer.display(errorCode, "errorCode");
        jcedisplayer.display(content_first, "content_first");
        jcedisplayer.display(content_second, "content_second");
        jcedisplayer.display(content_third, "content_third");
        jcedisplayer.display(key_points, "key_points");
    }

    /**
     * Appends every field without labels, in tag order, at the given level; the true flag after
     * each value marks that another field follows.
     */
    public void displaySimple(StringBuilder stringbuilder, int level)
    {
        JceDisplayer jcedisplayer = new JceDisplayer(stringbuilder, level);
        jcedisplayer.displaySimple(orderid, true);
        jcedisplayer.displaySimple(roadid, true);
        jcedisplayer.displaySimple(road_name, true);
        jcedisplayer.displaySimple(amount, true);
        jcedisplayer.displaySimple(amount_string, true);
        jcedisplayer.displaySimple(price, true);
        jcedisplayer.displaySimple(price_string, true);
        jcedisplayer.displaySimple(order_status, true);
        jcedisplayer.displaySimple(create_time, true);
        jcedisplayer.displaySimple(upload_time, true);
        jcedisplayer.displaySimple(check_time, true);
        jcedisplayer.displaySimple(valid_time, true);
        jcedisplayer.displaySimple(isovertime, true);
        jcedisplayer.displaySimple(vpointlist, true);
        jcedisplayer.displaySimple(piclist, true);
        jcedisplayer.displaySimple(citycode, true);
        jcedisplayer.displaySimple(direction_mark, true);
        jcedisplayer.displaySimple(duration, true);
        jcedisplayer.displaySimple(vdirection_pointlist, true);
        jcedisplayer.displaySimple(isCanSubmit, true);
        jcedisplayer.displaySimple(no_judge_point_list, true);
        jcedisplayer.displaySimple(noNeedEdit, true);
        jcedisplayer.displaySimple(balance_info, true);
        jcedisplayer.displaySimple(errorCode, true);
        jcedisplayer.displaySimple(content_first, true);
        jcedisplayer.displaySimple(content_second, true);
        jcedisplayer.displaySimple(content_third, true);
        // key_points is the last field, so it alone passes false and no separator follows it.
        jcedisplayer.displaySimple(key_points, false);
    }

    /**
     * className and fullClassName return the same package-qualified string, which must be updated
     * by hand if the class is renamed or moved.
     */
    public String className()
    {
        return "ralsaRix.roadOrderDetail";
    }

    public String fullClassName()
    {
        return "ralsaRix.roadOrderDetail";
    }

    /**
     * Runs once when the class is initialised, so the cache_ templates exist before any readFrom
     * call. Each list template holds a single element whose only role is to fix the element type
     * for decoding.
     */
    static 
    {
        cache_vpointlist = new ArrayList();
        Point point = new Point();
        roadOrderDetail.cache_vpointlist.add(point);
        cache_piclist = new ArrayList();
        roadOrderDetailPic roadorderdetailpic = new roadOrderDetailPic();
        roadOrderDetail.cache_piclist.add(roadorderdetailpic);
        // direction_mark and balance_info are single structs, so their templates are plain
        // instances rather than lists.
        cache_direction_mark = new Point();
        cache_vdirection_pointlist = new ArrayList();
        Point point1 = new Point();
        roadOrderDetail.cache_vdirection_pointlist.add(point1);
        cache_no_judge_point_list = new ArrayList();
        Point point2 = new Point();
        roadOrderDetail.cache_no_judge_point_list.add(point2);
        cache_balance_info = new streetOrderBalanceInfo();
    }

    /**
     * Public instance fields, listed in tag order 0 to 27. The accessors above are plain get and
     * set, so assigning a field directly has the same effect as calling its setter.
     */
    public String orderid;
    public String roadid;
    public String road_name;
    /**
     * amount at tag 3 and amount_string at tag 4 are separate fields, and nothing here keeps them
     * consistent; the same holds for price at tag 5 and price_string at tag 6.
     */
    public double amount;
    public String amount_string;
    public double price;
    public String price_string;
    public int order_status;
    public String create_time;
    public String upload_time;
    public String check_time;
    public String valid_time;
    public int isovertime;
    /**
     * The element type Point matches the single element in cache_vpointlist, which readFrom relies
     * on to decode tag 13.
     */
    public ArrayList<Point> vpointlist;
    public ArrayList<roadOrderDetailPic> piclist;
    public int citycode;
    public Point direction_mark;
    public String duration;
    public ArrayList<Point> vdirection_pointlist;
    public int isCanSubmit;
    public ArrayList<Point> no_judge_point_list;
    public boolean noNeedEdit;
    public streetOrderBalanceInfo balance_info;
    public int errorCode;
    public String content_first;
    public String content_second;
    public String content_third;
    public String key_points;
    /**
     * Package-private statics shared by all instances. Within this class readFrom uses them only
     * as decoding templates, and writeTo never serialises them.
     */
    static ArrayList<Point> cache_vpointlist;
    static ArrayList<roadOrderDetailPic> cache_piclist;
    static Point cache_direction_mark;
    static ArrayList<Point> cache_vdirection_pointlist;
    static ArrayList<Point> cache_no_judge_point_list;
    static streetOrderBalanceInfo cache_balance_info;
}
