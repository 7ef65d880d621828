/*
 * Holds a name and two int type codes and serializes them with JCE under tags 0, 1 and 3; neither
 * writeTo nor readFrom uses tag 2. All three fields are required on read. display, displaySimple
 * and equals cover the same three fields in the same order.
 */
package iShare;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class RegionOpType extends JceStruct implements Cloneable {

	static int cache_record_type;

	public String name = "";

	public int record_type = 0;

	public int subtask_type = 0;

	public RegionOpType() {
	}

	/**
	 * Stores the arguments as given; a null name replaces the "" default.
	 */
	public RegionOpType(String name, int record_type, int subtask_type) {
		this.name = name;
		this.record_type = record_type;
		this.subtask_type = subtask_type;
	}

	public String getName() {
		return this.name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getRecord_type() {
		return this.record_type;
	}

	public void setRecord_type(int record_type) {
		this.record_type = record_type;
	}

	public int getSubtask_type() {
		return this.subtask_type;
	}

	public void setSubtask_type(int subtask_type) {
		this.subtask_type = subtask_type;
	}

	/**
	 * Equal only when name, record_type and subtask_type all match; a null argument gives false.
	 */
	public boolean equals(Object o) {
		if (o == null) {
			return false;
		}

		RegionOpType t = (RegionOpType) o;

		return (JceUtil.equals(this.name, t.name)) && (JceUtil.equals(this.record_type, t.record_type))
				&& (JceUtil.equals(this.subtask_type, t.subtask_type));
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
	 * subtask_type goes out under tag 3, not 2, and readFrom reads tag 3 for it, so any
	 * renumbering must touch both methods.
	 */
	public void writeTo(JceOutputStream _os) {
		_os.write(this.name, 0);
		_os.write(this.record_type, 1);
		_os.write(this.subtask_type, 3);
	}

	/**
	 * Tags 0, 1 and 3 are all required; the int fields pass their current value as the read's
	 * default.
	 */
	public void readFrom(JceInputStream _is) {
		this.name = _is.readString(0, true);
		this.record_type = _is.read(this.record_type, 1, true);
		this.subtask_type = _is.read(this.subtask_type, 3, true);
	}

	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(this.name, "name");
		_ds.display(this.record_type, "record_type");
		_ds.display(this.subtask_type, "subtask_type");
	}

	/**
	 * Values only, with subtask_type as the tail field that receives false.
	 */
	public void displaySimple(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.displaySimple(this.name, true);
		_ds.displaySimple(this.record_type, true);
		_ds.displaySimple(this.subtask_type, false);
	}

	public String className() {
		return "iShare.RegionOpType";
	}

	public String fullClassName() {
		return "iShare.RegionOpType";
	}
}
