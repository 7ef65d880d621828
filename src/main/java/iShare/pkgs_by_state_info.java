/*
 * Holds one package record as a JCE struct and converts it to and from the tagged binary form used
 * by JceOutputStream and JceInputStream. writeTo emits every field under a fixed tag from 0 to 25,
 * and readFrom asks for the same tags in the same order, so each field's tag must stay identical
 * in both methods and in any peer that decodes the data. On read, tags 0 to 15 and 17 to 19 are
 * required, while 16 and 20 to 25 are optional, so input that lacks those tags can still decode.
 * display and displaySimple render the same fields as text, and equals compares every field.
 */
package iShare;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

/**
 * The public fields and the matching getters and setters are two views of the same state; writeTo
 * and readFrom touch the fields directly, so the setters add no checks and no conversion.
 */
public final class pkgs_by_state_info extends JceStruct implements Cloneable {

    /**
     * Leaves every field at its declared default, so a new object holds empty strings and zeros
     * rather than nulls.
     */
    public pkgs_by_state_info() {

    }

    /**
     * Takes all 26 values in tag order, pkg_id for tag 0 through pkg_release_type for tag 25, and
     * stores them without checks; a null string passed here stays null.
     */
    public pkgs_by_state_info(
            String pkg_id,
            long orderid,
            String pkg_name,
            double pkg_price,
            int operate_state,
            double get_price,
            double pkg_len,
            double pkg_distance,
            String pkg_deadtime,
            String pkg_cycle,
            int pkg_state,
            int pkg_type,
            double record_rate,
            double upload_rate,
            String reject_reason,
            String check_description,
            short pkg_expired,
            String upload_time,
            String finish_time,
            String accepted_time,
            double submit_rate,
            double added_len,
            int commit_type,
            String commit_desc,
            int report_error_count,
            int pkg_release_type) {
        this.pkg_id = pkg_id;
        this.orderid = orderid;
        this.pkg_name = pkg_name;
        this.pkg_price = pkg_price;
        this.operate_state = operate_state;
        this.get_price = get_price;
        this.pkg_len = pkg_len;
        this.pkg_distance = pkg_distance;
        this.pkg_deadtime = pkg_deadtime;
        this.pkg_cycle = pkg_cycle;
        this.pkg_state = pkg_state;
        this.pkg_type = pkg_type;
        this.record_rate = record_rate;
        this.upload_rate = upload_rate;
        this.reject_reason = reject_reason;
        this.check_description = check_description;
        this.pkg_expired = pkg_expired;
        this.upload_time = upload_time;
        this.finish_time = finish_time;
        this.accepted_time = accepted_time;
        this.submit_rate = submit_rate;
        this.added_len = added_len;
        this.commit_type = commit_type;
        this.commit_desc = commit_desc;
        this.report_error_count = report_error_count;
        this.pkg_release_type = pkg_release_type;
    }

    public String getPkg_id() {
        return pkg_id;
    }

    public void setPkg_id(String pkg_id) {
        this.pkg_id = pkg_id;
    }

    public long getOrderid() {
        return orderid;
    }

    public void setOrderid(long orderid) {
        this.orderid = orderid;
    }

    public String getPkg_name() {
        return pkg_name;
    }

    public void setPkg_name(String pkg_name) {
        this.pkg_name = pkg_name;
    }

    public double getPkg_price() {
        return pkg_price;
    }

    public void setPkg_price(double pkg_price) {
        this.pkg_price = pkg_price;
    }

    public int getOperate_state() {
        return operate_state;
    }

    public void setOperate_state(int operate_state) {
        this.operate_state = operate_state;
    }

    public double getGet_price() {
        return get_price;
    }

    public void setGet_price(double get_price) {
        this.get_price = get_price;
    }

    public double getPkg_len() {
        return pkg_len;
    }

    public void setPkg_len(double pkg_len) {
        this.pkg_len = pkg_len;
    }

    public double getPkg_distance() {
        return pkg_distance;
    }

    public void setPkg_distance(double pkg_distance) {
        this.pkg_distance = pkg_distance;
    }

    public String getPkg_deadtime() {
        return pkg_deadtime;
    }

    public void setPkg_deadtime(String pkg_deadtime) {
        this.pkg_deadtime = pkg_deadtime;
    }

    public String getPkg_cycle() {
        return pkg_cycle;
    }

    public void setPkg_cycle(String pkg_cycle) {
        this.pkg_cycle = pkg_cycle;
    }

    public int getPkg_state() {
        return pkg_state;
    }

    public void setPkg_state(int pkg_state) {
        this.pkg_state = pkg_state;
    }

    public int getPkg_type() {
        return pkg_type;
    }

    public void setPkg_type(int pkg_type) {
        this.pkg_type = pkg_type;
    }

    public double getRecord_rate() {
        return record_rate;
    }

    public void setRecord_rate(double record_rate) {
        this.record_rate = record_rate;
    }

    public double getUpload_rate() {
        return upload_rate;
    }

    public void setUpload_rate(double upload_rate) {
        this.upload_rate = upload_rate;
    }

    public String getReject_reason() {
        return reject_reason;
    }

    public void setReject_reason(String reject_reason) {
        this.reject_reason = reject_reason;
    }

    public String getCheck_description() {
        return check_description;
    }

    public void setCheck_description(String check_description) {
        this.check_description = check_description;
    }

    public short getPkg_expired() {
        return pkg_expired;
    }

    public void setPkg_expired(short pkg_expired) {
        this.pkg_expired = pkg_expired;
    }

    public String getUpload_time() {
        return upload_time;
    }

    public void setUpload_time(String upload_time) {
        this.upload_time = upload_time;
    }

    public String getFinish_time() {
        return finish_time;
    }

    public void setFinish_time(String finish_time) {
        this.finish_time = finish_time;
    }

    public String getAccepted_time() {
        return accepted_time;
    }

    public void setAccepted_time(String accepted_time) {
        this.accepted_time = accepted_time;
    }

    public double getSubmit_rate() {
        return submit_rate;
    }

    public void setSubmit_rate(double submit_rate) {
        this.submit_rate = submit_rate;
    }

    public double getAdded_len() {
        return added_len;
    }

    public void setAdded_len(double added_len) {
        this.added_len = added_len;
    }

    public int getCommit_type() {
        return commit_type;
    }

    public void setCommit_type(int commit_type) {
        this.commit_type = commit_type;
    }

    public String getCommit_desc() {
        return commit_desc;
    }

    /**
     * Setting null here makes writeTo leave tag 23 out of the output entirely.
     */
    public void setCommit_desc(String commit_desc) {
        this.commit_desc = commit_desc;
    }

    public int getReport_error_count() {
        return report_error_count;
    }

    public void setReport_error_count(int report_error_count) {
        this.report_error_count = report_error_count;
    }

    public int getPkg_release_type() {
        return pkg_release_type;
    }

    public void setPkg_release_type(int pkg_release_type) {
        this.pkg_release_type = pkg_release_type;
    }

    /**
     * Two objects are equal when all 26 fields match pairwise through JceUtil.equals, checked in
     * tag order; the && chain stops at the first mismatch. A null argument gives false before any
     * field is read.
     */
    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }

        pkgs_by_state_info t = (pkgs_by_state_info) o;
        return (JceUtil.equals(this.pkg_id, t.pkg_id))
                && (JceUtil.equals(this.orderid, t.orderid))
                && (JceUtil.equals(this.pkg_name, t.pkg_name))
                && (JceUtil.equals(this.pkg_price, t.pkg_price))
                && (JceUtil.equals(this.operate_state, t.operate_state))
                && (JceUtil.equals(this.get_price, t.get_price))
                && (JceUtil.equals(this.pkg_len, t.pkg_len))
                && (JceUtil.equals(this.pkg_distance, t.pkg_distance))
                && (JceUtil.equals(this.pkg_deadtime, t.pkg_deadtime))
                && (JceUtil.equals(this.pkg_cycle, t.pkg_cycle))
                && (JceUtil.equals(this.pkg_state, t.pkg_state))
                && (JceUtil.equals(this.pkg_type, t.pkg_type))
                && (JceUtil.equals(this.record_rate, t.record_rate))
                && (JceUtil.equals(this.upload_rate, t.upload_rate))
                && (JceUtil.equals(this.reject_reason, t.reject_reason))
                && (JceUtil.equals(this.check_description, t.check_description))
                && (JceUtil.equals(this.pkg_expired, t.pkg_expired))
                && (JceUtil.equals(this.upload_time, t.upload_time))
                && (JceUtil.equals(this.finish_time, t.finish_time))
                && (JceUtil.equals(this.accepted_time, t.accepted_time))
                && (JceUtil.equals(this.submit_rate, t.submit_rate))
                && (JceUtil.equals(this.added_len, t.added_len))
                && (JceUtil.equals(this.commit_type, t.commit_type))
                && (JceUtil.equals(this.commit_desc, t.commit_desc))
                && (JceUtil.equals(this.report_error_count, t.report_error_count))
                && (JceUtil.equals(this.pkg_release_type, t.pkg_release_type));
    }

    public int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Returns whatever super.clone produces; if it throws CloneNotSupportedException the exception
     * is swallowed and the method returns null.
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
     * Writes each field with its tag, 0 to 25 in declaration order; the tag numbers here must
     * match the ones readFrom asks for, or a field would be decoded into the wrong member.
     */
    public void writeTo(JceOutputStream _os) {
        _os.write(pkg_id, 0);
        _os.write(orderid, 1);
        _os.write(pkg_name, 2);
        _os.write(pkg_price, 3);
        _os.write(operate_state, 4);
        _os.write(get_price, 5);
        _os.write(pkg_len, 6);
        _os.write(pkg_distance, 7);
        _os.write(pkg_deadtime, 8);
        _os.write(pkg_cycle, 9);
        _os.write(pkg_state, 10);
        _os.write(pkg_type, 11);
        _os.write(record_rate, 12);
        _os.write(upload_rate, 13);
        _os.write(reject_reason, 14);
        _os.write(check_description, 15);
        // pkg_expired is always written here, even though readFrom accepts its absence.
        _os.write(pkg_expired, 16);
        _os.write(upload_time, 17);
        _os.write(finish_time, 18);
        _os.write(accepted_time, 19);
        _os.write(submit_rate, 20);
        _os.write(added_len, 21);
        _os.write(commit_type, 22);
        // commit_desc is the only field guarded against null: when it is null, tag 23 is not
        // written at all, and readFrom reads tag 23 as optional so the gap still decodes.
        if (null != commit_desc) {
            _os.write(commit_desc, 23);
        }
        _os.write(report_error_count, 24);
        _os.write(pkg_release_type, 25);
    }

    static int cache_pkg_state = 0;

    static int cache_operate_state = 0;

    /**
     * Reads the fields back by tag. For the numeric fields, the current field value is passed in
     * as the fallback, so when an optional tag is missing the field keeps what it already held,
     * for example the declared 0 on a freshly built object.
     */
    public void readFrom(JceInputStream _is) {
        // Tags 0 to 15 are read with the required flag set to true, so a stream missing any of
        // them fails to decode instead of leaving a default in place.
        this.pkg_id = _is.readString(0, true);
        this.orderid = _is.read(orderid, 1, true);
        this.pkg_name = _is.readString(2, true);
        this.pkg_price = _is.read(pkg_price, 3, true);
        this.operate_state = _is.read(operate_state, 4, true);
        this.get_price = _is.read(get_price, 5, true);
        this.pkg_len = _is.read(pkg_len, 6, true);
        this.pkg_distance = _is.read(pkg_distance, 7, true);
        this.pkg_deadtime = _is.readString(8, true);
        this.pkg_cycle = _is.readString(9, true);
        this.pkg_state = _is.read(pkg_state, 10, true);
        this.pkg_type = _is.read(pkg_type, 11, true);
        this.record_rate = _is.read(record_rate, 12, true);
        this.upload_rate = _is.read(upload_rate, 13, true);
        this.reject_reason = _is.readString(14, true);
        this.check_description = _is.readString(15, true);
        // Tag 16 is optional even though it sits between required tags 15 and 17.
        this.pkg_expired = _is.read(pkg_expired, 16, false);
        this.upload_time = _is.readString(17, true);
        this.finish_time = _is.readString(18, true);
        this.accepted_time = _is.readString(19, true);
        // From tag 20 through tag 25 every read is optional, so input that stops at tag 19 still
        // decodes; the numeric fields among these keep whatever they held before.
        this.submit_rate = _is.read(submit_rate, 20, false);
        this.added_len = _is.read(added_len, 21, false);
        this.commit_type = _is.read(commit_type, 22, false);
        // Unlike the numeric reads, readString receives no current value, so this field's old
        // content is not offered as a fallback when tag 23 is absent.
        this.commit_desc = _is.readString(23, false);
        this.report_error_count = _is.read(report_error_count, 24, false);
        this.pkg_release_type = _is.read(pkg_release_type, 25, false);
    }

    /**
     * Appends each field with its name through one JceDisplayer at the given indent level, in tag
     * order.
     */
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(pkg_id, "pkg_id");
        _ds.display(orderid, "orderid");
        _ds.display(pkg_name, "pkg_name");
        _ds.display(pkg_price, "pkg_price");
        _ds.display(operate_state, "operate_state");
        _ds.display(get_price, "get_price");
        _ds.display(pkg_len, "pkg_len");
        _ds.display(pkg_distance, "pkg_distance");
        _ds.display(pkg_deadtime, "pkg_deadtime");
        _ds.display(pkg_cycle, "pkg_cycle");
        _ds.display(pkg_state, "pkg_state");
        _ds.display(pkg_type, "pkg_type");
        _ds.display(record_rate, "record_rate");
        _ds.display(upload_rate, "upload_rate");
        _ds.display(reject_reason, "reject_reason");
        _ds.display(check_description, "check_description");
        _ds.display(pkg_expired, "pkg_expired");
        _ds.display(upload_time, "upload_time");
        _ds.display(finish_time, "finish_time");
        _ds.display(accepted_time, "accepted_time");
        _ds.display(submit_rate, "submit_rate");
        _ds.display(added_len, "added_len");
        _ds.display(commit_type, "commit_type");
        _ds.display(commit_desc, "commit_desc");
        _ds.display(report_error_count, "report_error_count");
        _ds.display(pkg_release_type, "pkg_release_type");
    }

    /**
     * Appends only the values, in tag order; every call passes true except the last, so a
     * separator follows every value but pkg_release_type.
     */
    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(pkg_id, true);
        _ds.displaySimple(orderid, true);
        _ds.displaySimple(pkg_name, true);
        _ds.displaySimple(pkg_price, true);
        _ds.displaySimple(operate_state, true);
        _ds.displaySimple(get_price, true);
        _ds.displaySimple(pkg_len, true);
        _ds.displaySimple(pkg_distance, true);
        _ds.displaySimple(pkg_deadtime, true);
        _ds.displaySimple(pkg_cycle, true);
        _ds.displaySimple(pkg_state, true);
        _ds.displaySimple(pkg_type, true);
        _ds.displaySimple(record_rate, true);
        _ds.displaySimple(upload_rate, true);
        _ds.displaySimple(reject_reason, true);
        _ds.displaySimple(check_description, true);
        _ds.displaySimple(pkg_expired, true);
        _ds.displaySimple(upload_time, true);
        _ds.displaySimple(finish_time, true);
        _ds.displaySimple(accepted_time, true);
        _ds.displaySimple(submit_rate, true);
        _ds.displaySimple(added_len, true);
        _ds.displaySimple(commit_type, true);
        _ds.displaySimple(commit_desc, true);
        _ds.displaySimple(report_error_count, true);
        _ds.displaySimple(pkg_release_type, false);
    }

	/**
	 * className and fullClassName return the same package-qualified string.
	 */
	public String className() {
		return "iShare.pkgs_by_state_info";
	}

	public String fullClassName() {
		return "iShare.pkgs_by_state_info";
	}

    /**
     * These declared defaults are what a no-argument object carries, and for a fresh object they
     * are what the optional numeric reads in readFrom fall back to.
     */
    public String pkg_id = "";

    public long orderid = 0L;

    public String pkg_name = "";

    public double pkg_price = 0.0;

    public int operate_state = 0;

    public double get_price = 0.0;

    public double pkg_len = 0.0;

    public double pkg_distance = 0.0;

    public String pkg_deadtime = "";

    public String pkg_cycle = "";

    public int pkg_state = 0;

    public int pkg_type = 0;

    public double record_rate = 0.0;

    public double upload_rate = 0.0;

    public String reject_reason = "";

    public String check_description = "";

    /**
     * Typed short, so values outside the short range cannot be stored here; it travels as tag 16.
     */
    public short pkg_expired = (short) 0;

    public String upload_time = "";

    public String finish_time = "";

    public String accepted_time = "";

    public double submit_rate = 0.0;

    public double added_len = 0.0;

    public int commit_type = 0;

    /**
     * Starts as an empty string, so writeTo emits tag 23 unless this field is later set to null.
     */
    public String commit_desc = "";

    public int report_error_count = 0;

    /**
     * Tag 25, the last one; displaySimple ends on this field without a trailing separator.
     */
    public int pkg_release_type = 0;
}
