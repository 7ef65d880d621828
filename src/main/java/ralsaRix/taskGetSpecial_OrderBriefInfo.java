/*
 * Describes one task entry: an order id and task id, a task number and name, mileage, a price and
 * an extra price, a deadline kept as text, an integer state and a distance. It is the element type
 * of the list in taskGetSpecial_Rsp. writeTo emits the ten fields under tags 0 to 9 in declaration
 * order, and readFrom reads them back under the same tags, each marked required. Adding or
 * reordering a field therefore means changing both methods and the peer's schema together. equals
 * compares all ten fields, and display and displaySimple print them in declaration order.
 */
package ralsaRix;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class taskGetSpecial_OrderBriefInfo extends JceStruct implements Cloneable {

    /**
     * These defaults give a freshly built instance, such as the one placed in
     * taskGetSpecial_Rsp.cache_tasklist, zero numbers and empty strings rather than nulls.
     */
    public long orderid = 0L;

    public long taskid = 0L;

    public String taskno = "";

    public String name = "";

    public double mile = 0.0D;

    public double price = 0.0D;

    public double extra_price = 0.0D;

    /**
     * The deadline is carried as a string; this class neither parses nor checks its format.
     */
    public String deadline_time = "";

    /**
     * An integer code whose values are not defined or checked anywhere in this class.
     */
    public int state = 0;

    public double distance = 0.0D;

    public taskGetSpecial_OrderBriefInfo() {
    }

    /**
     * Assigns each argument as given, without any checks.
     */
    public taskGetSpecial_OrderBriefInfo(long orderid, long taskid,
            String taskno, String name, double mile, double price,
            double extra_price, String deadline_time, int state,
            double distance) {
        this.orderid = orderid;
        this.taskid = taskid;
        this.taskno = taskno;
        this.name = name;
        this.mile = mile;
        this.price = price;
        this.extra_price = extra_price;
        this.deadline_time = deadline_time;
        this.state = state;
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

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public double getDistance() {
        return distance;
    }

    public void setDistance(double distance) {
        this.distance = distance;
    }

    @Override
    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }
        taskGetSpecial_OrderBriefInfo t = (taskGetSpecial_OrderBriefInfo) o;
        // All ten fields take part, so two entries with the same orderid and taskid but different
        // prices are not equal.
        return (JceUtil.equals(this.orderid, t.orderid))
                && (JceUtil.equals(this.taskid, t.taskid))
                && (JceUtil.equals(this.taskno, t.taskno))
                && (JceUtil.equals(this.name, t.name))
                && (JceUtil.equals(this.mile, t.mile))
                && (JceUtil.equals(this.price, t.price))
                && (JceUtil.equals(this.extra_price, t.extra_price))
                && (JceUtil.equals(this.deadline_time, t.deadline_time))
                && (JceUtil.equals(this.state, t.state))
                && (JceUtil.equals(this.distance, t.distance));
    }

    @Override
    public int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return 0;
    }

    @Override
    public Object clone() {
        Object o = null;
        try {
            // The copy is shallow, but every field is either a primitive or an immutable String,
            // so the clone does not share any mutable state with this instance.
            o = super.clone();
        } catch (CloneNotSupportedException ex) {
        }
        return o;
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        // Tags 0 to 9 follow declaration order; these numbers, not the field names, are what
        // readFrom and the other side match on.
        _os.write(orderid, 0);
        _os.write(taskid, 1);
        _os.write(taskno, 2);
        _os.write(name, 3);
        _os.write(mile, 4);
        _os.write(price, 5);
        _os.write(extra_price, 6);
        _os.write(deadline_time, 7);
        _os.write(state, 8);
        _os.write(distance, 9);
    }

    @Override
    public void readFrom(JceInputStream _is) {
        // Passing the current field value selects the matching primitive overload of read, and the
        // decoded value replaces it. The true flag marks each tag as required.
        orderid = _is.read(orderid, 0, true);
        taskid = _is.read(taskid, 1, true);
        // Strings go through readString, which needs no existing value to pick a type.
        taskno = _is.readString(2, true);
        name = _is.readString(3, true);
        mile = _is.read(mile, 4, true);
        price = _is.read(price, 5, true);
        extra_price = _is.read(extra_price, 6, true);
        deadline_time = _is.readString(7, true);
        state = _is.read(state, 8, true);
        distance = _is.read(distance, 9, true);
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        // Each value is written with its field name as a label, indented according to _level.
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(orderid, "orderid");
        _ds.display(taskid, "taskid");
        _ds.display(taskno, "taskno");
        _ds.display(name, "name");
        _ds.display(mile, "mile");
        _ds.display(price, "price");
        _ds.display(extra_price, "extra_price");
        _ds.display(deadline_time, "deadline_time");
        _ds.display(state, "state");
        _ds.display(distance, "distance");
    }

    @Override
    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        // Only values are written; every flag is true except the one for distance, so no separator
        // trails the final value.
        _ds.displaySimple(orderid, true);
        _ds.displaySimple(taskid, true);
        _ds.displaySimple(taskno, true);
        _ds.displaySimple(name, true);
        _ds.displaySimple(mile, true);
        _ds.displaySimple(price, true);
        _ds.displaySimple(extra_price, true);
        _ds.displaySimple(deadline_time, true);
        _ds.displaySimple(state, true);
        _ds.displaySimple(distance, false);
    }

    /**
     * className and fullClassName both return the same package-qualified name.
     */
    public String className() {
        return "ralsaRix.taskGetSpecial_OrderBriefInfo";
    }

    public String fullClassName() {
        return "ralsaRix.taskGetSpecial_OrderBriefInfo";
    }
}
