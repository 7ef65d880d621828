/*
 * Describes one task with a type, a score, a text description and an id, mapped to JCE tags 0 to 3
 * in declaration order. writeTo and readFrom use the same tag numbers, and every one of them is
 * required on read. A new field therefore needs a new tag in both methods. display prints the
 * fields with their names and displaySimple prints them without.
 */
package ralsaRix;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

/**
 * 任务信息
 */
public final class rspMissionInfo extends JceStruct implements Cloneable {

	/**
	 * 任务类型
	 */
	public int type = 0;

	/**
	 * 任务积分
	 */
	public int score = 0;

	/**
	 * 任务描述
	 */
	public String detail = "";

	/**
	 * 任务ID
	 */
	public int tid = 0;

	public rspMissionInfo() {
	}

	/**
	 * Takes the four values in tag order; detail is stored even when null.
	 */
	public rspMissionInfo(int type, int score, String detail, int tid) {
		this.type = type;
		this.score = score;
		this.detail = detail;
		this.tid = tid;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public int getScore() {
		return score;
	}

	public void setScore(int score) {
		this.score = score;
	}

	public String getDetail() {
		return detail;
	}

	public void setDetail(String detail) {
		this.detail = detail;
	}

	public int getTid() {
		return tid;
	}

	public void setTid(int tid) {
		this.tid = tid;
	}

	/**
	 * Compares all four fields through JceUtil.equals; a null argument gives false.
	 */
	@Override
	public boolean equals(Object o) {
		if (o == null) {
			return false;
		}
		rspMissionInfo other = (rspMissionInfo) o;
		return (JceUtil.equals(this.type, other.type))
				&& (JceUtil.equals(this.score, other.score))
				&& (JceUtil.equals(this.detail, other.detail))
				&& (JceUtil.equals(this.tid, other.tid));
	}

	/**
	 * Returns 0 for every instance; the exception it throws is caught at once and only its stack
	 * trace is printed.
	 */
	@Override
	public int hashCode() {
		try {
			throw new Exception("Need define key first!");
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return 0;
	}

	/**
	 * Hands back super.clone, or null when CloneNotSupportedException is caught.
	 */
	@Override
	public Object clone() {
		Object o = null;
		try {
			o = super.clone();
		} catch (CloneNotSupportedException ex) {
		}
		return o;
	}

	@Override
	public void writeTo(JceOutputStream _os) {
		_os.write(type, 0);
		_os.write(score, 1);
		_os.write(detail, 2);
		_os.write(tid, 3);
	}

	/**
	 * The order mirrors writeTo, tags 0, 1, 2, 3; the int reads pass the current field value,
	 * which picks the int overload of read.
	 */
	@Override
	public void readFrom(JceInputStream _is) {
		this.type = _is.read(type, 0, true);
		this.score = _is.read(score, 1, true);
		this.detail = _is.readString(2, true);
		this.tid = _is.read(tid, 3, true);
	}

	@Override
	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(type, "type");
		_ds.display(score, "score");
		_ds.display(detail, "detail");
		_ds.display(tid, "tid");
	}

	/**
	 * Every field but tid passes true as the flag.
	 */
	@Override
	public void displaySimple(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.displaySimple(type, true);
		_ds.displaySimple(score, true);
		_ds.displaySimple(detail, true);
		_ds.displaySimple(tid, false);
	}

	public String className() {
		return "ralsaRix.rspMissionInfo";
	}

	public String fullClassName() {
		return "ralsaRix.rspMissionInfo";
	}

}
