/*
 * Carries a road-task error report as a JCE struct with three tagged fields: a user location, a
 * task order and a message text. writeTo and readFrom use the same tags 0, 1 and 2, so an encoded
 * request decodes back into the matching fields, and readFrom requires all three. The static cache
 * objects serve only as type prototypes when the nested structs are decoded. display and
 * displaySimple print the same fields in the same order for logs.
 */
package iShare;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class reportRoadTaskError_Req extends JceStruct implements Cloneable {

    /**
     * Type prototype handed to the input stream when tag 0 is decoded, so the reader knows which
     * struct to build.
     */
    static reqUserLocation cache_location = new reqUserLocation();
    static TaskOrder cache_order = new TaskOrder();

    /**
     * Defaults to null, so a request built with the no-argument constructor has no location or
     * order until one is set or read.
     */
    public reqUserLocation location = null;
    public TaskOrder order = null;
    public String report_msg = "";


    public reportRoadTaskError_Req() {
    }

    public reportRoadTaskError_Req(
            reqUserLocation location,
            TaskOrder order,
            String report_msg
    ) {
        this.location = location;
        this.order = order;
        this.report_msg = report_msg;
    }

    public reqUserLocation getLocation() {
        return location;
    }

    public void setLocation(reqUserLocation location) {
        this.location = location;
    }

    public TaskOrder getOrder() {
        return order;
    }

    public void setOrder(TaskOrder order) {
        this.order = order;
    }

    public String getReport_msg() {
        return report_msg;
    }

    public void setReport_msg(String report_msg) {
        this.report_msg = report_msg;
    }

    public boolean equals(Object o) {
        if (o == null)
            return false;

        reportRoadTaskError_Req t = (reportRoadTaskError_Req) o;
        return (
                JceUtil.equals(this.location, t.location) &&
                        JceUtil.equals(this.order, t.order) &&
                        JceUtil.equals(this.report_msg, t.report_msg)
        );
    }

    public int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return 0;
    }

    public Object clone() {
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException ex) {
        }
        return o;
    }


    public void writeTo(JceOutputStream _os) {
        // The tag numbers here must match those in readFrom; changing one side alone would decode
        // fields into the wrong slots.
        _os.write(this.location, 0);
        _os.write(this.order, 1);
        _os.write(this.report_msg, 2);
    }


    public void readFrom(JceInputStream _is) {
        // Each read passes true as the required flag, so a stream lacking tag 0, 1 or 2 is treated
        // as an error rather than leaving a default.
        this.location = (reqUserLocation) _is.read(cache_location, 0, true);
        this.order = (TaskOrder) _is.read(cache_order, 1, true);
        this.report_msg = _is.readString(2, true);
    }


    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.location, "location");
        _ds.display(this.order, "order");
        _ds.display(this.report_msg, "report_msg");
    }

    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        // The flag is true for every field but the last, so a separator follows each value except
        // the final one.
        _ds.displaySimple(this.location, true);
        _ds.displaySimple(this.order, true);
        _ds.displaySimple(this.report_msg, false);
    }

    public String className() {
        return "iShare.reportRoadTaskError_Req";
    }

    public String fullClassName() {
        return "iShare.reportRoadTaskError_Req";
    }
}
