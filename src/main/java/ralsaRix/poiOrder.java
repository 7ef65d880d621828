/*
 * Carries one order record as a JCE struct with 33 public fields, each bound to a fixed numeric
 * tag from 0 to 32. writeTo emits the fields in tag order and readFrom pulls them back with the
 * same tags, so the two methods must stay in step whenever a field is added, renamed or
 * renumbered. Tags 0 to 13 are read as required and 14 to 32 as optional. The only nested struct,
 * discount_info, is decoded through a shared static template. display and displaySimple render the
 * same fields in the same order, equals compares every field, and hashCode returns a constant.
 */
package ralsaRix;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceUtil;

/**
 * Extends the JCE base struct so output and input streams can call writeTo and readFrom on it.
 * Instances are mutable and hold no locks, and each field can be reached directly as well as
 * through its getter and setter pair.
 */
public final class poiOrder extends com.qq.taf.jce.JceStruct implements Cloneable {

    /**
     * Leaves every field at its declared default: empty strings, zeros, false, and null for
     * discount_info. Callers usually start from this state and then let readFrom fill the
     * instance.
     */
    public poiOrder() {
    }

    /**
     * Takes the fields in tag order, 0 through 32, and stores each argument as given. Strings and
     * discount_info are kept by reference, so a null passed here reaches writeTo unchanged.
     */
    public poiOrder(
            long orderid,
            String user_openid,
            String poi_name,
            double amount,
            int order_status,
            String create_time,
            String upload_time,
            String check_time,
            String valid_time,
            int isvalid,
            String comment,
            double valid_amount,
            int appeal_status,
            int pay_status,
            String imei,
            String amount_string,
            String valid_amount_string,
            String order_status_string,
            int isovertime,
            int orderType,
            String shinei_name,
            String shinei_amount_string,
            int shinei_poi_count,
            int shinei_collect_poi_count,
            int shinei_edited_poi_count,
            int is_almost_valid,
            int shinei_unedit_poi_count,
            ralsaRix.orderDiscount discount_info,
            boolean is_retreated,
            boolean is_except_submit,
            int retreated_type,
            int exception_submit_type,
            boolean isShowArenaDialog) {
        this.orderid = orderid;
        this.user_openid = user_openid;
        this.poi_name = poi_name;
        this.amount = amount;
        this.order_status = order_status;
        this.create_time = create_time;
        this.upload_time = upload_time;
        this.check_time = check_time;
        this.valid_time = valid_time;
        this.isvalid = isvalid;
        this.comment = comment;
        this.valid_amount = valid_amount;
        this.appeal_status = appeal_status;
        this.pay_status = pay_status;
        this.imei = imei;
        this.amount_string = amount_string;
        this.valid_amount_string = valid_amount_string;
        this.order_status_string = order_status_string;
        this.isovertime = isovertime;
        this.orderType = orderType;
        this.shinei_name = shinei_name;
        this.shinei_amount_string = shinei_amount_string;
        this.shinei_poi_count = shinei_poi_count;
        this.shinei_collect_poi_count = shinei_collect_poi_count;
        this.shinei_edited_poi_count = shinei_edited_poi_count;
        this.is_almost_valid = is_almost_valid;
        this.shinei_unedit_poi_count = shinei_unedit_poi_count;
        // The discount object is shared with the caller rather than copied, so later changes made
        // through the caller's reference show up in this order and in what writeTo emits.
        this.discount_info = discount_info;
        this.is_retreated = is_retreated;
        this.is_except_submit = is_except_submit;
        this.retreated_type = retreated_type;
        this.exception_submit_type = exception_submit_type;
        this.isShowArenaDialog = isShowArenaDialog;
    }

    /**
     * Tag 0 is the first required field on the wire. Passing this long field to _is.read in
     * readFrom is what selects the long overload of that call.
     */
    public long orderid = 0L;

    public long getOrderid() {
        return orderid;
    }

    public void setOrderid(long value) {
        this.orderid = value;
    }

    public String user_openid = "";

    public String getUser_openid() {
        return user_openid;
    }

    public void setUser_openid(String value) {
        this.user_openid = value;
    }

    public String poi_name = "";

    public String getPoi_name() {
        return poi_name;
    }

    public void setPoi_name(String value) {
        this.poi_name = value;
    }

    /**
     * amount and amount_string (tag 15) are independent fields. Nothing in this class derives one
     * from the other, so setting one leaves the other as it was.
     */
    public double amount = 0.0D;

    public double getAmount() {
        return amount;
    }

    public void setAmount(double value) {
        this.amount = value;
    }

    /**
     * order_status and order_status_string (tag 17) are set separately. readFrom fills the int as
     * required and the string as optional, so a decoded order can carry a status code with no
     * matching text.
     */
    public int order_status = 0;

    public int getOrder_status() {
        return order_status;
    }

    public void setOrder_status(int value) {
        this.order_status = value;
    }

    public String create_time = "";

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String value) {
        this.create_time = value;
    }

    public String upload_time = "";

    public String getUpload_time() {
        return upload_time;
    }

    public void setUpload_time(String value) {
        this.upload_time = value;
    }

    public String check_time = "";

    public String getCheck_time() {
        return check_time;
    }

    public void setCheck_time(String value) {
        this.check_time = value;
    }

    public String valid_time = "";

    public String getValid_time() {
        return valid_time;
    }

    public void setValid_time(String value) {
        this.valid_time = value;
    }

    /**
     * Stored as an int rather than a boolean, so writeTo and readFrom use the int overloads for
     * tag 9.
     */
    public int isvalid = 0;

    public int getIsvalid() {
        return isvalid;
    }

    public void setIsvalid(int value) {
        this.isvalid = value;
    }

    public String comment = "";

    public String getComment() {
        return comment;
    }

    public void setComment(String value) {
        this.comment = value;
    }

    /**
     * valid_amount (tag 11, required) and valid_amount_string (tag 16, optional) are kept apart.
     * Neither is computed from the other here.
     */
    public double valid_amount = 0.0D;

    public double getValid_amount() {
        return valid_amount;
    }

    public void setValid_amount(double value) {
        this.valid_amount = value;
    }

    public int appeal_status = 0;

    public int getAppeal_status() {
        return appeal_status;
    }

    public void setAppeal_status(int value) {
        this.appeal_status = value;
    }

    public int pay_status = 0;

    public int getPay_status() {
        return pay_status;
    }

    public void setPay_status(int value) {
        this.pay_status = value;
    }

    /**
     * Starts the optional range at tag 14. From here on, readFrom tolerates a missing tag, and
     * writeTo skips each string or struct field that is null.
     */
    public String imei = "";

    public String getImei() {
        return imei;
    }

    public void setImei(String value) {
        this.imei = value;
    }

    public String amount_string = "";

    public String getAmount_string() {
        return amount_string;
    }

    public void setAmount_string(String value) {
        this.amount_string = value;
    }

    public String valid_amount_string = "";

    public String getValid_amount_string() {
        return valid_amount_string;
    }

    public void setValid_amount_string(String value) {
        this.valid_amount_string = value;
    }

    public String order_status_string = "";

    public String getOrder_status_string() {
        return order_status_string;
    }

    public void setOrder_status_string(String value) {
        this.order_status_string = value;
    }

    /**
     * Optional tag 18. It is written even when zero because primitives have no null to skip.
     */
    public int isovertime = 0;

    public int getIsovertime() {
        return isovertime;
    }

    public void setIsovertime(int value) {
        this.isovertime = value;
    }

    public int orderType = 0;

    public int getOrderType() {
        return orderType;
    }

    public void setOrderType(int value) {
        this.orderType = value;
    }

    public String shinei_name = "";

    public String getShinei_name() {
        return shinei_name;
    }

    public void setShinei_name(String value) {
        this.shinei_name = value;
    }

    public String shinei_amount_string = "";

    public String getShinei_amount_string() {
        return shinei_amount_string;
    }

    public void setShinei_amount_string(String value) {
        this.shinei_amount_string = value;
    }

    public int shinei_poi_count = 0;

    public int getShinei_poi_count() {
        return shinei_poi_count;
    }

    public void setShinei_poi_count(int value) {
        this.shinei_poi_count = value;
    }

    public int shinei_collect_poi_count = 0;

    public int getShinei_collect_poi_count() {
        return shinei_collect_poi_count;
    }

    public void setShinei_collect_poi_count(int value) {
        this.shinei_collect_poi_count = value;
    }

    public int shinei_edited_poi_count = 0;

    public int getShinei_edited_poi_count() {
        return shinei_edited_poi_count;
    }

    public void setShinei_edited_poi_count(int value) {
        this.shinei_edited_poi_count = value;
    }

    public int is_almost_valid = 0;

    public int getIs_almost_valid() {
        return is_almost_valid;
    }

    public void setIs_almost_valid(int value) {
        this.is_almost_valid = value;
    }

    public int shinei_unedit_poi_count = 0;

    public int getShinei_unedit_poi_count() {
        return shinei_unedit_poi_count;
    }

    public void setShinei_unedit_poi_count(int value) {
        this.shinei_unedit_poi_count = value;
    }

    /**
     * The only field whose default is null. writeTo omits tag 27 while it stays null, and readFrom
     * refills it using cache_discount_info as the type template.
     */
    public ralsaRix.orderDiscount discount_info = null;

    public ralsaRix.orderDiscount getDiscount_info() {
        return discount_info;
    }

    public void setDiscount_info(ralsaRix.orderDiscount value) {
        this.discount_info = value;
    }

    /**
     * Booleans from tag 28 on are written on every call, since a primitive cannot be null.
     */
    public boolean is_retreated = false;

    public boolean getIs_retreated() {
        return is_retreated;
    }

    public void setIs_retreated(boolean value) {
        this.is_retreated = value;
    }

    public boolean is_except_submit = false;

    public boolean getIs_except_submit() {
        return is_except_submit;
    }

    public void setIs_except_submit(boolean value) {
        this.is_except_submit = value;
    }

    public int retreated_type = 0;

    public int getRetreated_type() {
        return retreated_type;
    }

    public void setRetreated_type(int value) {
        this.retreated_type = value;
    }

    public int exception_submit_type = 0;

    public int getException_submit_type() {
        return exception_submit_type;
    }

    public void setException_submit_type(int value) {
        this.exception_submit_type = value;
    }

    /**
     * Highest tag in use, 32. Any new field needs a fresh tag used identically in writeTo and
     * readFrom, and added to display and displaySimple to keep the dumps complete.
     */
    public boolean isShowArenaDialog = false;

    public boolean getIsShowArenaDialog() {
        return isShowArenaDialog;
    }

    public void setIsShowArenaDialog(boolean value) {
        this.isShowArenaDialog = value;
    }

    /**
     * Returns false for null. Otherwise it treats o as a poiOrder and compares all 33 fields
     * through JceUtil.equals in tag order, stopping at the first mismatch.
     */
    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }
        poiOrder other = (poiOrder) o;

        return (JceUtil.equals(this.orderid, other.orderid))
                && (JceUtil.equals(this.user_openid, other.user_openid))
                && (JceUtil.equals(this.poi_name, other.poi_name))
                && (JceUtil.equals(this.amount, other.amount))
                && (JceUtil.equals(this.order_status, other.order_status))
                && (JceUtil.equals(this.create_time, other.create_time))
                && (JceUtil.equals(this.upload_time, other.upload_time))
                && (JceUtil.equals(this.check_time, other.check_time))
                && (JceUtil.equals(this.valid_time, other.valid_time))
                && (JceUtil.equals(this.isvalid, other.isvalid))
                && (JceUtil.equals(this.comment, other.comment))
                && (JceUtil.equals(this.valid_amount, other.valid_amount))
                && (JceUtil.equals(this.appeal_status, other.appeal_status))
                && (JceUtil.equals(this.pay_status, other.pay_status))
                && (JceUtil.equals(this.imei, other.imei))
                && (JceUtil.equals(this.amount_string, other.amount_string))
                && (JceUtil.equals(this.valid_amount_string, other.valid_amount_string))
                && (JceUtil.equals(this.order_status_string, other.order_status_string))
                && (JceUtil.equals(this.isovertime, other.isovertime))
                && (JceUtil.equals(this.orderType, other.orderType))
                && (JceUtil.equals(this.shinei_name, other.shinei_name))
                && (JceUtil.equals(this.shinei_amount_string, other.shinei_amount_string))
                && (JceUtil.equals(this.shinei_poi_count, other.shinei_poi_count))
                && (JceUtil.equals(this.shinei_collect_poi_count, other.shinei_collect_poi_count))
                && (JceUtil.equals(this.shinei_edited_poi_count, other.shinei_edited_poi_count))
                && (JceUtil.equals(this.is_almost_valid, other.is_almost_valid))
                && (JceUtil.equals(this.shinei_unedit_poi_count, other.shinei_unedit_poi_count))
                && (JceUtil.equals(this.discount_info, other.discount_info))
                && (JceUtil.equals(this.is_retreated, other.is_retreated))
                && (JceUtil.equals(this.is_except_submit, other.is_except_submit))
                && (JceUtil.equals(this.retreated_type, other.retreated_type))
                && (JceUtil.equals(this.exception_submit_type, other.exception_submit_type))
                && (JceUtil.equals(this.isShowArenaDialog, other.isShowArenaDialog));
    }

    /**
     * Every call creates an exception, prints its stack trace, and then returns 0, so all
     * instances hash alike whatever their fields hold. Each use as a key in a hash-based
     * collection therefore also prints a trace.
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
     * Delegates to super.clone for a field-by-field copy: the strings and discount_info end up
     * shared between the copy and the original. The method returns null only if super.clone throws
     * CloneNotSupportedException.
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
     * Writes each field under the tag readFrom expects. Tags 0 to 13 and every primitive field are
     * written on each call. The seven string and struct fields from tag 14 on are written only
     * when non-null, so a null there leaves its tag out of the stream. For example, with imei and
     * discount_info both null, the output holds 31 of the 33 tags and skips 14 and 27.
     */
    public void writeTo(JceOutputStream _os) {
        _os.write(orderid, 0);
        // Required strings from tag 1 to 10 are written with no null check, unlike the optional
        // strings from tag 14 on.
        _os.write(user_openid, 1);
        _os.write(poi_name, 2);
        _os.write(amount, 3);
        _os.write(order_status, 4);
        _os.write(create_time, 5);
        _os.write(upload_time, 6);
        _os.write(check_time, 7);
        _os.write(valid_time, 8);
        _os.write(isvalid, 9);
        _os.write(comment, 10);
        _os.write(valid_amount, 11);
        _os.write(appeal_status, 12);
        _os.write(pay_status, 13);
        // From here each reference field is guarded, so an absent value is encoded by leaving its
        // tag out rather than by writing a placeholder.
        if (null != imei) {
            _os.write(imei, 14);
        }
        if (null != amount_string) {
            _os.write(amount_string, 15);
        }
        if (null != valid_amount_string) {
            _os.write(valid_amount_string, 16);
        }
        if (null != order_status_string) {
            _os.write(order_status_string, 17);
        }
        _os.write(isovertime, 18);
        _os.write(orderType, 19);
        if (null != shinei_name) {
            _os.write(shinei_name, 20);
        }
        if (null != shinei_amount_string) {
            _os.write(shinei_amount_string, 21);
        }
        _os.write(shinei_poi_count, 22);
        _os.write(shinei_collect_poi_count, 23);
        _os.write(shinei_edited_poi_count, 24);
        _os.write(is_almost_valid, 25);
        _os.write(shinei_unedit_poi_count, 26);
        // The nested struct is written as a whole under tag 27, and only when it is set.
        if (null != discount_info) {
            _os.write(discount_info, 27);
        }
        _os.write(is_retreated, 28);
        _os.write(is_except_submit, 29);
        _os.write(retreated_type, 30);
        _os.write(exception_submit_type, 31);
        _os.write(isShowArenaDialog, 32);
    }

    /**
     * Static template passed to _is.read for tag 27, which tells the stream which struct type to
     * decode. It is a single object shared by every poiOrder instance.
     */
    static ralsaRix.orderDiscount cache_discount_info = new ralsaRix.orderDiscount();

    /**
     * Reads tags back in the same order writeTo wrote them. The true flag on tags 0 to 13 makes
     * each of them mandatory, so a stream missing any of them fails to decode. Tags 14 to 32 pass
     * false and may be absent. For optional primitive reads, the field's current value is passed
     * in as the fallback, so such a field keeps what it held before the call when its tag is
     * missing.
     */
    public void readFrom(JceInputStream _is) {
        this.orderid = _is.read(orderid, 0, true);
        this.user_openid = _is.readString(1, true);
        this.poi_name = _is.readString(2, true);
        this.amount = _is.read(amount, 3, true);
        this.order_status = _is.read(order_status, 4, true);
        this.create_time = _is.readString(5, true);
        this.upload_time = _is.readString(6, true);
        this.check_time = _is.readString(7, true);
        this.valid_time = _is.readString(8, true);
        this.isvalid = _is.read(isvalid, 9, true);
        this.comment = _is.readString(10, true);
        this.valid_amount = _is.read(valid_amount, 11, true);
        this.appeal_status = _is.read(appeal_status, 12, true);
        this.pay_status = _is.read(pay_status, 13, true);
        // readString takes no fallback argument, unlike the primitive reads, so what an absent
        // optional string leaves in its field is determined by the stream rather than by the
        // field's previous value.
        this.imei = _is.readString(14, false);
        this.amount_string = _is.readString(15, false);
        this.valid_amount_string = _is.readString(16, false);
        this.order_status_string = _is.readString(17, false);
        this.isovertime = _is.read(isovertime, 18, false);
        this.orderType = _is.read(orderType, 19, false);
        this.shinei_name = _is.readString(20, false);
        this.shinei_amount_string = _is.readString(21, false);
        this.shinei_poi_count = _is.read(shinei_poi_count, 22, false);
        this.shinei_collect_poi_count = _is.read(shinei_collect_poi_count, 23, false);
        this.shinei_edited_poi_count = _is.read(shinei_edited_poi_count, 24, false);
        this.is_almost_valid = _is.read(is_almost_valid, 25, false);
        this.shinei_unedit_poi_count = _is.read(shinei_unedit_poi_count, 26, false);
        // The cast is needed because reading with a struct template returns the general struct
        // type. Tag 27 is optional, matching the null guard in writeTo.
        this.discount_info = (ralsaRix.orderDiscount) _is.read(cache_discount_info, 27, false);
        this.is_retreated = _is.read(is_retreated, 28, false);
        this.is_except_submit = _is.read(is_except_submit, 29, false);
        this.retreated_type = _is.read(retreated_type, 30, false);
        this.exception_submit_type = _is.read(exception_submit_type, 31, false);
        this.isShowArenaDialog = _is.read(isShowArenaDialog, 32, false);
    }

    /**
     * Appends every field with its name, at indentation _level, in the same order as the tags, for
     * a readable dump of the whole order including the nested discount_info.
     */
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(orderid, "orderid");
        _ds.display(user_openid, "user_openid");
        _ds.display(poi_name, "poi_name");
        _ds.display(amount, "amount");
        _ds.display(order_status, "order_status");
        _ds.display(create_time, "create_time");
        _ds.display(upload_time, "upload_time");
        _ds.display(check_time, "check_time");
        _ds.display(valid_time, "valid_time");
        _ds.display(isvalid, "isvalid");
        _ds.display(comment, "comment");
        _ds.display(valid_amount, "valid_amount");
        _ds.display(appeal_status, "appeal_status");
        _ds.display(pay_status, "pay_status");
        _ds.display(imei, "imei");
        _ds.display(amount_string, "amount_string");
        _ds.display(valid_amount_string, "valid_amount_string");
        _ds.display(order_status_string, "order_status_string");
        _ds.display(isovertime, "isovertime");
        _ds.display(orderType, "orderType");
        _ds.display(shinei_name, "shinei_name");
        _ds.display(shinei_amount_string, "shinei_amount_string");
        _ds.display(shinei_poi_count, "shinei_poi_count");
        _ds.display(shinei_collect_poi_count, "shinei_collect_poi_count");
        _ds.display(shinei_edited_poi_count, "shinei_edited_poi_count");
        _ds.display(is_almost_valid, "is_almost_valid");
        _ds.display(shinei_unedit_poi_count, "shinei_unedit_poi_count");
        _ds.display(discount_info, "discount_info");
        _ds.display(is_retreated, "is_retreated");
        _ds.display(is_except_submit, "is_except_submit");
        _ds.display(retreated_type, "retreated_type");
        _ds.display(exception_submit_type, "exception_submit_type");
        _ds.display(isShowArenaDialog, "isShowArenaDialog");
    }

    /**
     * Appends only the values, in tag order, with no names. The boolean tells JceDisplayer whether
     * a separator follows, so only the last field, isShowArenaDialog, passes false.
     */
    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(orderid, true);
        _ds.displaySimple(user_openid, true);
        _ds.displaySimple(poi_name, true);
        _ds.displaySimple(amount, true);
        _ds.displaySimple(order_status, true);
        _ds.displaySimple(create_time, true);
        _ds.displaySimple(upload_time, true);
        _ds.displaySimple(check_time, true);
        _ds.displaySimple(valid_time, true);
        _ds.displaySimple(isvalid, true);
        _ds.displaySimple(comment, true);
        _ds.displaySimple(valid_amount, true);
        _ds.displaySimple(appeal_status, true);
        _ds.displaySimple(pay_status, true);
        _ds.displaySimple(imei, true);
        _ds.displaySimple(amount_string, true);
        _ds.displaySimple(valid_amount_string, true);
        _ds.displaySimple(order_status_string, true);
        _ds.displaySimple(isovertime, true);
        _ds.displaySimple(orderType, true);
        _ds.displaySimple(shinei_name, true);
        _ds.displaySimple(shinei_amount_string, true);
        _ds.displaySimple(shinei_poi_count, true);
        _ds.displaySimple(shinei_collect_poi_count, true);
        _ds.displaySimple(shinei_edited_poi_count, true);
        _ds.displaySimple(is_almost_valid, true);
        _ds.displaySimple(shinei_unedit_poi_count, true);
        _ds.displaySimple(discount_info, true);
        _ds.displaySimple(is_retreated, true);
        _ds.displaySimple(is_except_submit, true);
        _ds.displaySimple(retreated_type, true);
        _ds.displaySimple(exception_submit_type, true);
        _ds.displaySimple(isShowArenaDialog, false);
    }

    /**
     * className and fullClassName return the same package-qualified literal, which must follow the
     * class if it is moved or renamed.
     */
    public String className() {
        return "ralsaRix.poiOrder";
    }

    public String fullClassName() {
        return "ralsaRix.poiOrder";
    }
}
