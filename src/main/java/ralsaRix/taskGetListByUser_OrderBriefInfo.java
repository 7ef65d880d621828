/*
 * Holds one order record for a per-user task list: order and task ids, text fields for the task
 * number, the name and several times, the amounts mile, price, extra_price and distance as
 * doubles, and integer type and state. writeTo sends the fifteen fields under tags 0 to 14 in
 * declaration order, and readFrom reads them back in that same order with each field required.
 * Time values are held as plain strings and passed through without any parsing. equals compares
 * all fifteen fields, and display and displaySimple print them in tag order.
 */
package ralsaRix;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class taskGetListByUser_OrderBriefInfo extends JceStruct
        implements Cloneable {
    static int cache_state = 0;
    static int cache_type = 0;
    /**
     * Both ids default to 0 until they are set or decoded.
     */
    public long orderid = 0;

    public long taskid = 0;
    /**
     * Every String field starts as an empty string rather than null.
     */
    public String taskno = "";
    public String name = "";
    /**
     * Numeric amounts are doubles that default to 0, and no unit or range is enforced here.
     */
    public double mile = 0.000000;
    public double price = 0.000000;
    public double extra_price = 0.000000;
    /**
     * Times are stored as strings, so this class enforces no format and does no date arithmetic.
     */
    public String deadline_time = "";
    /**
     * type and state are plain integers written under tags 8 and 9.
     */
    public int type = 0;
    public int state = 0;
    public String accepted_time = "";
    public String finish_time = "";
    public String upload_time = "";
    //任务审核状态信息
    public String check_description = "";
    public double distance = 0.000000;

    public taskGetListByUser_OrderBriefInfo() {
    }

    /**
     * Parameters appear in tag order, from orderid at tag 0 to distance at tag 14, and are stored
     * without validation.
     */
    public taskGetListByUser_OrderBriefInfo(long orderid, long taskid,
                                            String taskno, String name, double mile, double price,
                                            double extra_price, String deadline_time, int type, int state,
                                            String accepted_time, String finish_time, String upload_time,
                                            String check_description, double distance) {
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
    }


    public long getOrderid() {
        return orderid;
    }

    public void setOrderid(long orderid) {
        this.orderid = orderid;
    }


    public long getTaskid() {
        return taskid;
    }

    public void setTaskid(long taskid) {
        this.taskid = taskid;
    }


    public String getTaskno() {
        return taskno;
    }

    public void setTaskno(String taskno) {
        this.taskno = taskno;
    }


    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }


    public double getMile() {
        return mile;
    }

    public void setMile(double mile) {
        this.mile = mile;
    }


    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }


    public double getExtra_price() {
        return extra_price;
    }

    public void setExtra_price(double extra_price) {
        this.extra_price = extra_price;
    }


    public String getDeadline_time() {
        return deadline_time;
    }

    public void setDeadline_time(String deadline_time) {
        this.deadline_time = deadline_time;
    }


    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }


    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }


    public String getAccepted_time() {
        return accepted_time;
    }

    public void setAccepted_time(String accepted_time) {
        this.accepted_time = accepted_time;
    }


    public String getFinish_time() {
        return finish_time;
    }

    public void setFinish_time(String finish_time) {
        this.finish_time = finish_time;
    }


    public String getUpload_time() {
        return upload_time;
    }

    public void setUpload_time(String upload_time) {
        this.upload_time = upload_time;
    }


    public String getCheck_description() {
        return check_description;
    }

    public void setCheck_description(String check_description) {
        this.check_description = check_description;
    }


    public double getDistance() {
        return distance;
    }

    public void setDistance(double distance) {
        this.distance = distance;
    }


    /**
     * All fifteen fields must match through JceUtil.equals for a true result; a null argument
     * gives false.
     */
    public boolean equals(Object o) {
        if (o == null)
            return false;
        taskGetListByUser_OrderBriefInfo t = (taskGetListByUser_OrderBriefInfo) o;
        return (JceUtil.equals(this.orderid, t.orderid))
                && (JceUtil.equals(this.taskid, t.taskid))
                && (JceUtil.equals(this.taskno, t.taskno))
                && (JceUtil.equals(this.name, t.name))
                && (JceUtil.equals(this.mile, t.mile))
                && (JceUtil.equals(this.price, t.price))
                && (JceUtil.equals(this.extra_price, t.extra_price))
                && (JceUtil.equals(this.deadline_time, t.deadline_time))
                && (JceUtil.equals(this.type, t.type))
                && (JceUtil.equals(this.state, t.state))
                && (JceUtil.equals(this.accepted_time, t.accepted_time))
                && (JceUtil.equals(this.finish_time, t.finish_time))
                && (JceUtil.equals(this.upload_time, t.upload_time))
                && (JceUtil.equals(this.check_description, t.check_description))
                && (JceUtil.equals(this.distance, t.distance));
    }

    public int hashCode() {
        try {
            throw new Exception("Need define key first!");
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
        return 0;
    }

    public Object clone() {
        Object o = null;
        try {
            o = super.clone();
        }
        catch (CloneNotSupportedException ex) {
        }
        return o;
    }

    /**
     * Field-to-tag mapping follows declaration order; for example, check_description is tag 13 and
     * distance is tag 14. Inserting a field in the middle would shift the tags and break
     * compatibility with data already encoded.
     */
    public void writeTo(JceOutputStream _os) {
        _os.write(this.orderid, 0);

        _os.write(this.taskid, 1);

        _os.write(this.taskno, 2);

        _os.write(this.name, 3);

        // Doubles at tags 4, 5, 6 and 14 go through the double overload of write.
        _os.write(this.mile, 4);

        _os.write(this.price, 5);

        _os.write(this.extra_price, 6);

        _os.write(this.deadline_time, 7);

        _os.write(this.type, 8);

        _os.write(this.state, 9);

        _os.write(this.accepted_time, 10);

        _os.write(this.finish_time, 11);

        _os.write(this.upload_time, 12);

        _os.write(this.check_description, 13);

        _os.write(this.distance, 14);

    }

    /**
     * Reads tags 0 to 14 in the same order writeTo wrote them; with every field required, a stream
     * missing any tag fails to decode.
     */
    public void readFrom(JceInputStream _is) {
        this.orderid = _is.read(this.orderid, 0, true);

        this.taskid = _is.read(this.taskid, 1, true);

        // Text fields at tags 2, 3, 7, 10, 11, 12 and 13 use readString, which needs no template.
        this.taskno = _is.readString(2, true);

        this.name = _is.readString(3, true);

        // The current value only selects the double overload; the decoded number replaces it.
        this.mile = _is.read(this.mile, 4, true);

        this.price = _is.read(this.price, 5, true);

        this.extra_price = _is.read(this.extra_price, 6, true);

        this.deadline_time = _is.readString(7, true);

        // type and state come from tags 8 and 9 through the int overload.
        this.type = _is.read(this.type, 8, true);

        this.state = _is.read(this.state, 9, true);

        this.accepted_time = _is.readString(10, true);

        this.finish_time = _is.readString(11, true);

        this.upload_time = _is.readString(12, true);

        this.check_description = _is.readString(13, true);

        this.distance = _is.read(this.distance, 14, true);

    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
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
    }

    /**
     * Every value but distance is passed true, so a separator follows each field except the last.
     */
    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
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
        _ds.displaySimple(distance, false);
    }

    /**
     * className and fullClassName both return the same package-qualified name.
     */
    public String className() {
        return "ralsaRix.taskGetListByUser_OrderBriefInfo";
    }

    public String fullClassName() {
        return "ralsaRix.taskGetListByUser_OrderBriefInfo";
    }

}
