/*
 * Holds the brief record of one order and its task in seven public fields with getters and
 * setters, and converts it to and from the JCE wire format. writeTo and readFrom pair each field
 * with a fixed tag from 0 to 6, so the two methods must keep the same field-to-tag mapping for a
 * value to round-trip. display and displaySimple render the same fields as text in that same
 * order.
 */
package ralsaRix;

public final class userGetOrderInfo_OrderBriefInfo extends com.qq.taf.jce.JceStruct implements Cloneable {

    public userGetOrderInfo_OrderBriefInfo() {

    }

    /**
     * Assigns each argument straight to its field without checks, so a null string passed here
     * replaces the empty-string default.
     */
    public userGetOrderInfo_OrderBriefInfo(long orderid, long taskid,
            String taskno, String name, String upload_time, double price,
            double extra_price) {
        this.orderid = orderid;
        this.taskid = taskid;
        this.taskno = taskno;
        this.name = name;
        this.upload_time = upload_time;
        this.price = price;
        this.extra_price = extra_price;
    }

    public long orderid = 0L;

    public long getOrderid() {
        return orderid;
    }

    public void setOrderid(long orderid) {
        this.orderid = orderid;
    }

    public long taskid = 0L;

    public long getTaskid() {
        return taskid;
    }

    public void setTaskid(long taskid) {
        this.taskid = taskid;
    }

    public String taskno = "";

    public String getTaskno() {
        return taskno;
    }

    public void setTaskno(String taskno) {
        this.taskno = taskno;
    }

    public String name = "";

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String upload_time = "";

    public String getUpload_time() {
        return upload_time;
    }

    public void setUpload_time(String upload_time) {
        this.upload_time = upload_time;
    }

    public double price = 0;

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public double extra_price = 0;

    public double getExtra_price() {
        return extra_price;
    }

    public void setExtra_price(double extra_price) {
        this.extra_price = extra_price;
    }

    /**
     * Compares all seven fields with JceUtil.equals in declaration order and stops at the first
     * mismatch. It expects an instance of this class, because the argument is cast after only a
     * null check.
     */
    public boolean equals(Object o) {
        if (o == null)
            return false;
        userGetOrderInfo_OrderBriefInfo t = (userGetOrderInfo_OrderBriefInfo) o;
        return (com.qq.taf.jce.JceUtil.equals(this.orderid, t.orderid))
                && (com.qq.taf.jce.JceUtil.equals(this.taskid, t.taskid))
                && (com.qq.taf.jce.JceUtil.equals(this.taskno, t.taskno))
                && (com.qq.taf.jce.JceUtil.equals(this.name, t.name))
                && (com.qq.taf.jce.JceUtil.equals(this.upload_time,
                        t.upload_time))
                && (com.qq.taf.jce.JceUtil.equals(this.price, t.price))
                && (com.qq.taf.jce.JceUtil.equals(this.extra_price,
                        t.extra_price));
    }

    /**
     * Returns 0 for every instance. On each call it also creates, catches and prints an exception,
     * so equal objects always share a hash.
     */
    public int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return 0;
    }

    /**
     * Returns a shallow field-by-field copy from Object.clone. The class implements Cloneable, so
     * the empty catch is not reached and the result is not null.
     */
    public Object clone() {
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException ex) {
        }
        return o;
    }

    /**
     * Writes fields under tags 0 to 6 in declaration order. For example, orderid 42 goes out under
     * tag 0 and extra_price under tag 6.
     */
    public void writeTo(com.qq.taf.jce.JceOutputStream _os) {
        _os.write(orderid, 0);
        _os.write(taskid, 1);
        _os.write(taskno, 2);
        _os.write(name, 3);
        _os.write(upload_time, 4);
        _os.write(price, 5);
        _os.write(extra_price, 6);
    }

    /**
     * Reads every tag as required, so a stream that lacks any of tags 0 to 6 fails to decode
     * instead of keeping the default. The numeric reads pass the current field value to select the
     * matching type overload.
     */
    public void readFrom(com.qq.taf.jce.JceInputStream _is) {
        orderid = _is.read(orderid, 0, true);
        taskid = _is.read(taskid, 1, true);
        taskno = _is.readString(2, true);
        name = _is.readString(3, true);
        upload_time = _is.readString(4, true);
        price = _is.read(price, 5, true);
        extra_price = _is.read(extra_price, 6, true);
    }

    /**
     * Appends one labelled entry per field at indentation _level, in tag order.
     */
    public void display(StringBuilder _os, int _level) {
        com.qq.taf.jce.JceDisplayer _ds = new com.qq.taf.jce.JceDisplayer(_os,
                _level);
        _ds.display(orderid, "orderid");
        _ds.display(taskid, "taskid");
        _ds.display(taskno, "taskno");
        _ds.display(name, "name");
        _ds.display(upload_time, "upload_time");
        _ds.display(price, "price");
        _ds.display(extra_price, "extra_price");
    }

    /**
     * Appends the values without labels. Every call except the last passes true so that a
     * separator follows, which leaves none after extra_price.
     */
    public void displaySimple(StringBuilder _os, int _level) {
        com.qq.taf.jce.JceDisplayer _ds = new com.qq.taf.jce.JceDisplayer(_os,
                _level);
        _ds.displaySimple(orderid, true);
        _ds.displaySimple(taskid, true);
        _ds.displaySimple(taskno, true);
        _ds.displaySimple(name, true);
        _ds.displaySimple(upload_time, true);
        _ds.displaySimple(price, true);
        _ds.displaySimple(extra_price, false);
    }
    /**
     * This method and fullClassName return the same package-qualified name.
     */
    public String className() {
    	return "ralsaRix.userGetOrderInfo_OrderBriefInfo";
    }

    public String fullClassName() {
    	return "ralsaRix.userGetOrderInfo_OrderBriefInfo";
    }
}
