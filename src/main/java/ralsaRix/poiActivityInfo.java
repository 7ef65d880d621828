/*
 * Describes an activity record of twelve fields and encodes them as JCE tags 0 through 11 in
 * declaration order. Every field except imei is required when decoding, so input lacking any of
 * tags 0 to 10 fails. imei is written only when non-null and is read as optional. Ints, doubles
 * and strings all go through the same tagged stream calls. equals compares all twelve fields
 * through JceUtil.equals.
 */
package ralsaRix;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class poiActivityInfo extends JceStruct implements Cloneable {

	public int taskid = 0;

	public String name = "";

	public String content = "";

	public int total_num = 0;

	/**
	 * Held as free-form text; this class neither parses it nor compares it with end_time.
	 */
	public String begin_time = "";

	public String end_time = "";

	public int limitdays = 0;

	public int activity_type = 0;

	/**
	 * An int rather than a boolean, so any value goes through encoding unchanged, not just 0 and
	 * 1.
	 */
	public int isvalid = 0;

	/**
	 * cash and point travel as doubles under tags 9 and 10, so fractional amounts carry binary
	 * floating-point rounding; for example, 0.1 is stored only approximately.
	 */
	public double cash = 0.0;

	public double point = 0.0;

	/**
	 * The only optional field: it starts as the empty string, and if it is set to null, writeTo
	 * leaves tag 11 out.
	 */
	public String imei = "";

	public poiActivityInfo() {
	}

	/**
	 * Parameters follow tag order 0 to 11, and several neighbours share a type (name and content,
	 * begin_time and end_time), so the compiler cannot catch swapped arguments.
	 */
	public poiActivityInfo(int taskid, String name, String content,
			int total_num, String begin_time, String end_time, int limitdays,
			int activity_type, int isvalid, double cash, double point,
			String imei) {
		this.taskid = taskid;
		this.name = name;
		this.content = content;
		this.total_num = total_num;
		this.begin_time = begin_time;
		this.end_time = end_time;
		this.limitdays = limitdays;
		this.activity_type = activity_type;
		this.isvalid = isvalid;
		this.cash = cash;
		this.point = point;
		this.imei = imei;
	}

	public int getTaskid() {
		return this.taskid;
	}

	public void setTaskid(int taskid) {
		this.taskid = taskid;
	}

	public String getName() {
		return this.name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getContent() {
		return this.content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public int getTotal_num() {
		return this.total_num;
	}

	public void setTotal_num(int total_num) {
		this.total_num = total_num;
	}

	public String getBegin_time() {
		return this.begin_time;
	}

	public void setBegin_time(String begin_time) {
		this.begin_time = begin_time;
	}

	public String getEnd_time() {
		return this.end_time;
	}

	public void setEnd_time(String end_time) {
		this.end_time = end_time;
	}

	public int getLimitdays() {
		return this.limitdays;
	}

	public void setLimitdays(int limitdays) {
		this.limitdays = limitdays;
	}

	public int getActivity_type() {
		return this.activity_type;
	}

	public void setActivity_type(int activity_type) {
		this.activity_type = activity_type;
	}

	public int getIsvalid() {
		return this.isvalid;
	}

	public void setIsvalid(int isvalid) {
		this.isvalid = isvalid;
	}

	public double getCash() {
		return this.cash;
	}

	public void setCash(double cash) {
		this.cash = cash;
	}

	public double getPoint() {
		return this.point;
	}

	public void setPoint(double point) {
		this.point = point;
	}

	public String getImei() {
		return this.imei;
	}

	public void setImei(String imei) {
		this.imei = imei;
	}

	/**
	 * Checks all twelve fields in tag order and stops at the first that differs, doubles included.
	 */
	public boolean equals(Object o) {
		if (o == null) {
			return false;
		}
		poiActivityInfo other = (poiActivityInfo) o;
		return (JceUtil.equals(this.taskid, other.taskid))
				&& (JceUtil.equals(this.name, other.name))
				&& (JceUtil.equals(this.content, other.content))
				&& (JceUtil.equals(this.total_num, other.total_num))
				&& (JceUtil.equals(this.begin_time, other.begin_time))
				&& (JceUtil.equals(this.end_time, other.end_time))
				&& (JceUtil.equals(this.limitdays, other.limitdays))
				&& (JceUtil.equals(this.activity_type, other.activity_type))
				&& (JceUtil.equals(this.isvalid, other.isvalid))
				&& (JceUtil.equals(this.cash, other.cash))
				&& (JceUtil.equals(this.point, other.point))
				&& (JceUtil.equals(this.imei, other.imei));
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

	/**
	 * Tag order here and in readFrom must stay identical; adding a field anywhere but after tag 11
	 * shifts the numbering that peers rely on.
	 */
	public void writeTo(JceOutputStream _os) {
		_os.write(this.taskid, 0);
		_os.write(this.name, 1);
		_os.write(this.content, 2);
		_os.write(this.total_num, 3);
		_os.write(this.begin_time, 4);
		_os.write(this.end_time, 5);
		_os.write(this.limitdays, 6);
		_os.write(this.activity_type, 7);
		_os.write(this.isvalid, 8);
		_os.write(this.cash, 9);
		_os.write(this.point, 10);
		if (this.imei != null) {
			_os.write(this.imei, 11);
		}
	}

	/**
	 * Each primitive read passes the current field value as its default; for these required tags
	 * that default is never used, because a missing tag fails decoding.
	 */
	public void readFrom(JceInputStream _is) {
		this.taskid = _is.read(this.taskid, 0, true);
		this.name = _is.readString(1, true);
		this.content = _is.readString(2, true);
		this.total_num = _is.read(this.total_num, 3, true);
		this.begin_time = _is.readString(4, true);
		this.end_time = _is.readString(5, true);
		this.limitdays = _is.read(this.limitdays, 6, true);
		this.activity_type = _is.read(this.activity_type, 7, true);
		this.isvalid = _is.read(this.isvalid, 8, true);
		this.cash = _is.read(this.cash, 9, true);
		this.point = _is.read(this.point, 10, true);
		// Tag 11 is optional, so payloads that end at tag 10 still decode.
		this.imei = _is.readString(11, false);
	}

	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(this.taskid, "taskid");
		_ds.display(this.name, "name");
		_ds.display(this.content, "content");
		_ds.display(this.total_num, "total_num");
		_ds.display(this.begin_time, "begin_time");
		_ds.display(this.end_time, "end_time");
		_ds.display(this.limitdays, "limitdays");
		_ds.display(this.activity_type, "activity_type");
		_ds.display(this.isvalid, "isvalid");
		_ds.display(this.cash, "cash");
		_ds.display(this.point, "point");
		_ds.display(this.imei, "imei");
	}

	public void displaySimple(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.displaySimple(this.taskid, true);
		_ds.displaySimple(this.name, true);
		_ds.displaySimple(this.content, true);
		_ds.displaySimple(this.total_num, true);
		_ds.displaySimple(this.begin_time, true);
		_ds.displaySimple(this.end_time, true);
		_ds.displaySimple(this.limitdays, true);
		_ds.displaySimple(this.activity_type, true);
		_ds.displaySimple(this.isvalid, true);
		_ds.displaySimple(this.cash, true);
		_ds.displaySimple(this.point, true);
		_ds.displaySimple(this.imei, false);
	}

	public String className() {
		return "ralsaRix.poiActivityInfo";
	}

	public String fullClassName() {
		return "ralsaRix.poiActivityInfo";
	}
}
