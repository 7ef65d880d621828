/*
 * Holds one order summary and converts it to and from the tagged Jce binary format; the summary is
 * made of two long ids, text fields, several doubles and a few integer fields. writeTo writes all
 * eighteen fields under tags 0 to 17 in declaration order, and readFrom reads the same tags back,
 * requiring tags 0 to 14 and treating 15 to 17 as optional. Every field is a primitive or a
 * String, so readFrom needs no template objects, and the times are carried as plain strings.
 * display and displaySimple render the fields in tag order into a StringBuilder.
 */
package iShare;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class taskGetListByUser_OrderBriefInfo extends JceStruct implements Cloneable
{

    /**
     * All numbers start at zero and all strings as empty strings. Unlike the location task
     * summary, orderid starts at 0 here rather than -1.
     */
    public taskGetListByUser_OrderBriefInfo()
    {
        orderid = 0L;
        taskid = 0L;
        taskno = "";
        name = "";
        mile = 0.0D;
        price = 0.0D;
        extra_price = 0.0D;
        deadline_time = "";
        type = 0;
        state = 0;
        accepted_time = "";
        finish_time = "";
        upload_time = "";
        check_description = "";
        distance = 0.0D;
        expired = 0;
        link_num = 0;
        photo_limit = 0;
    }

    /**
     * expired is taken as a short, matching its field, getter and setter, so a caller holding an
     * int value must cast it.
     */
    public taskGetListByUser_OrderBriefInfo(long orderid, long taskid, String taskno, String name, 
            double mile, double price, double extra_price, String deadline_time, int type, 
            int state, String accepted_time, String finish_time, String upload_time, String check_description, 
            double distance, short expired, int link_num, int photo_limit)
    {
        // Every field is reset to its default before the arguments are copied in, so the result
        // depends only on the arguments.
        this.orderid = 0L;
        this.taskid = 0L;
        this.taskno = "";
        this.name = "";
        this.mile = 0.0D;
        this.price = 0.0D;
        this.extra_price = 0.0D;
        this.deadline_time = "";
        this.type = 0;
        this.state = 0;
        this.accepted_time = "";
        this.finish_time = "";
        this.upload_time = "";
        this.check_description = "";
        this.distance = 0.0D;
        this.expired = 0;
        this.link_num = 0;
        this.photo_limit = 0;
        this.orderid = orderid;
        this.taskid = taskid;
        this.taskno = taskno;
        this.name = name;
        this.mile = mile;
        this.price = price;
        this.extra_price = extra_price;
        this.deadline_time = deadline_time;
        this.type = type;
        this.state = state;
        this.accepted_time = accepted_time;
        this.finish_time = finish_time;
        this.upload_time = upload_time;
        this.check_description = check_description;
        this.distance = distance;
        this.expired = expired;
        this.link_num = link_num;
        this.photo_limit = photo_limit;
    }

    public long getOrderid()
    {
        return orderid;
    }

    public void setOrderid(long orderid)
    {
        this.orderid = orderid;
    }

    public long getTaskid()
    {
        return taskid;
    }

    public void setTaskid(long taskid)
    {
        this.taskid = taskid;
    }

    public String getTaskno()
    {
        return taskno;
    }

    public void setTaskno(String taskno)
    {
        this.taskno = taskno;
    }

    public String getName()
    {
        return name;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    public double getMile()
    {
        return mile;
    }

    public void setMile(double mile)
    {
        this.mile = mile;
    }

    public double getPrice()
    {
        return price;
    }

    public void setPrice(double price)
    {
        this.price = price;
    }

    public double getExtra_price()
    {
        return extra_price;
    }

    public void setExtra_price(double extra_price)
    {
        this.extra_price = extra_price;
    }

    public String getDeadline_time()
    {
        return deadline_time;
    }

    public void setDeadline_time(String deadline_time)
    {
        this.deadline_time = deadline_time;
    }

    public int getType()
    {
        return type;
    }

    public void setType(int type)
    {
        this.type = type;
    }

    public int getState()
    {
        return state;
    }

    public void setState(int state)
    {
        this.state = state;
    }

    public String getAccepted_time()
    {
        return accepted_time;
    }

    public void setAccepted_time(String accepted_time)
    {
        this.accepted_time = accepted_time;
    }

    public String getFinish_time()
    {
        return finish_time;
    }

    public void setFinish_time(String finish_time)
    {
        this.finish_time = finish_time;
    }

    public String getUpload_time()
    {
        return upload_time;
    }

    public void setUpload_time(String upload_time)
    {
        this.upload_time = upload_time;
    }

    public String getCheck_description()
    {
        return check_description;
    }

    public void setCheck_description(String check_description)
    {
        this.check_description = check_description;
    }

    public double getDistance()
    {
        return distance;
    }

    public void setDistance(double distance)
    {
        this.distance = distance;
    }

    public short getExpired()
    {
        return expired;
    }

    public void setExpired(short expired)
    {
        this.expired = expired;
    }

    public int getLink_num()
    {
        return link_num;
    }

    public void setLink_num(int link_num)
    {
        this.link_num = link_num;
    }

    public int getPhoto_limit()
    {
        return photo_limit;
    }

    public void setPhoto_limit(int photo_limit)
    {
        this.photo_limit = photo_limit;
    }

    /**
     * Compares all eighteen fields with JceUtil.equals in tag order, and the && chain returns
     * false at the first mismatch.
     */
    public boolean equals(Object o)
    {
        if(o == null)
            return false;
        taskGetListByUser_OrderBriefInfo t = (taskGetListByUser_OrderBriefInfo)o;
        return JceUtil.equals(orderid, t.orderid) && JceUtil.equals(taskid, t.taskid) && JceUtil.equals(taskno, t.taskno) && JceUtil.equals(name, t.name) && JceUtil.equals(mile, t.mile) && JceUtil.equals(price, t.price) && JceUtil.equals(extra_price, t.extra_price) && JceUtil.equals(deadline_time, t.deadline_time) && JceUtil.equals(type, t.type) && JceUtil.equals(state, t.state) && JceUtil.equals(accepted_time, t.accepted_time) && JceUtil.equals(finish_time, t.finish_time) && JceUtil.equals(upload_time, t.upload_time) && JceUtil.equals(check_description, t.check_description) && JceUtil.equals(distance, t.distance) && JceUtil.equals(expired, t.expired) && JceUtil.equals(link_num, t.link_num) && JceUtil.equals(photo_limit, t.photo_limit);
    }

    public int hashCode()
    {
        try
        {
            throw new Exception("Need define key first!");
        }
        catch(Exception ex)
        {
            ex.printStackTrace();
        }
        return 0;
    }

    public Object clone()
    {
        Object o = null;
        try
        {
            o = super.clone();
        }
        catch(CloneNotSupportedException cnsex) { }
        return o;
    }

    /**
     * Writes every field in tag order with no null checks. Tag numbers must match readFrom and the
     * peer's layout, so an appended field takes tag 18 in both methods, and an existing number is
     * never reused or moved.
     */
    public void writeTo(JceOutputStream _os)
    {
        _os.write(orderid, 0);
        _os.write(taskid, 1);
        _os.write(taskno, 2);
        _os.write(name, 3);
        _os.write(mile, 4);
        _os.write(price, 5);
        _os.write(extra_price, 6);
        _os.write(deadline_time, 7);
        _os.write(type, 8);
        _os.write(state, 9);
        _os.write(accepted_time, 10);
        _os.write(finish_time, 11);
        _os.write(upload_time, 12);
        _os.write(check_description, 13);
        _os.write(distance, 14);
        // expired is a short, so Java overload resolution picks the short variant of write for tag
        // 15.
        _os.write(expired, 15);
        _os.write(link_num, 16);
        _os.write(photo_limit, 17);
    }

    /**
     * Strings come through readString and numbers through read, with the field's current value
     * passed as the default. Tags 0 to 14 are marked required, so decoding stops with an error
     * when any of them is missing.
     */
    public void readFrom(JceInputStream _is)
    {
        orderid = _is.read(orderid, 0, true);
        taskid = _is.read(taskid, 1, true);
        taskno = _is.readString(2, true);
        name = _is.readString(3, true);
        mile = _is.read(mile, 4, true);
        price = _is.read(price, 5, true);
        extra_price = _is.read(extra_price, 6, true);
        deadline_time = _is.readString(7, true);
        type = _is.read(type, 8, true);
        state = _is.read(state, 9, true);
        accepted_time = _is.readString(10, true);
        finish_time = _is.readString(11, true);
        upload_time = _is.readString(12, true);
        check_description = _is.readString(13, true);
        distance = _is.read(distance, 14, true);
        // Tags 15 to 17 are optional, so a stream that lacks expired, link_num and photo_limit
        // still decodes.
        expired = _is.read(expired, 15, false);
        link_num = _is.read(link_num, 16, false);
        photo_limit = _is.read(photo_limit, 17, false);
    }

    /**
     * Writes each field with its name label, in tag order, at the given nesting level.
     */
    public void display(StringBuilder sb, int level)
    {
        JceDisplayer _ds = new JceDisplayer(sb, level);
        _ds.display(orderid, "orderid");
        _ds.display(taskid, "taskid");
        _ds.display(taskno, "taskno");
        _ds.display(name, "name");
        _ds.display(mile, "mile");
        _ds.display(price, "price");
        _ds.display(extra_price, "extra_price");
        _ds.display(deadline_time, "deadline_time");
        _ds.display(type, "type");
        _ds.display(state, "state");
        _ds.display(accepted_time, "accepted_time");
        _ds.display(finish_time, "finish_time");
        _ds.display(upload_time, "upload_time");
        _ds.display(check_description, "check_description");
        _ds.display(distance, "distance");
        _ds.display(expired, "expired");
        _ds.display(link_num, "link_num");
        _ds.display(photo_limit, "photo_limit");
    }

    /**
     * Every call passes true except the last, which passes false to mark photo_limit as the final
     * entry.
     */
    public void displaySimple(StringBuilder sb, int level)
    {
        JceDisplayer _ds = new JceDisplayer(sb, level);
        _ds.displaySimple(orderid, true);
        _ds.displaySimple(taskid, true);
        _ds.displaySimple(taskno, true);
        _ds.displaySimple(name, true);
        _ds.displaySimple(mile, true);
        _ds.displaySimple(price, true);
        _ds.displaySimple(extra_price, true);
        _ds.displaySimple(deadline_time, true);
        _ds.displaySimple(type, true);
        _ds.displaySimple(state, true);
        _ds.displaySimple(accepted_time, true);
        _ds.displaySimple(finish_time, true);
        _ds.displaySimple(upload_time, true);
        _ds.displaySimple(check_description, true);
        _ds.displaySimple(distance, true);
        _ds.displaySimple(expired, true);
        _ds.displaySimple(link_num, true);
        _ds.displaySimple(photo_limit, false);
    }

    /**
     * className and fullClassName return the same package-qualified string.
     */
    public String className()
    {
        return "iShare.taskGetListByUser_OrderBriefInfo";
    }

    public String fullClassName()
    {
        return "iShare.taskGetListByUser_OrderBriefInfo";
    }

    /**
     * orderid and taskid are the only long fields, at tags 0 and 1, and both are required when
     * reading.
     */
    public long orderid;
    public long taskid;
    public String taskno;
    public String name;
    /**
     * mile, price, extra_price and distance are doubles, at tags 4, 5, 6 and 14.
     */
    public double mile;
    public double price;
    public double extra_price;
    /**
     * deadline_time, accepted_time, finish_time and upload_time are kept as strings; no parsing or
     * date handling happens in this class.
     */
    public String deadline_time;
    public int type;
    public int state;
    public String accepted_time;
    public String finish_time;
    public String upload_time;
    public String check_description;
    public double distance;
    /**
     * Declared short, unlike the other integer fields, which fixes the overloads that writeTo and
     * readFrom use for tag 15.
     */
    public short expired;
    public int link_num;
    public int photo_limit;
    static int cache_state;
    static int cache_type;
}
