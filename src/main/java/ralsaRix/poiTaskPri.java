/*
 * A three-field JCE struct with rawid, batchid and type at tags 0, 1 and 2. Every field is written
 * on encode and every tag is required on decode. writeTo and readFrom must keep the same tag for
 * each field. poiTaskPriCity nests one instance at its own tag 0.
 */
package ralsaRix;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class poiTaskPri extends JceStruct implements Cloneable {

	public String	rawid		= "";
	public int		batchid		= 0;
	public int		type		= 0;

	public poiTaskPri() {
	}

	/**
	 * Stores the arguments as given, including the rawid reference.
	 */
	public poiTaskPri(String rawid, int batchid, int type) {
		super();
		this.rawid = rawid;
		this.batchid = batchid;
		this.type = type;
	}

	public String getRawid() {
		return rawid;
	}

	public void setRawid(String rawid) {
		this.rawid = rawid;
	}

	public int getBatchid() {
		return batchid;
	}

	public void setBatchid(int batchid) {
		this.batchid = batchid;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	@Override
	public boolean equals(Object o) {
		// A null argument is unequal; otherwise rawid, batchid and type must all match under
		// JceUtil.equals.
		if (o == null) {
			return false;
		}

		poiTaskPri other = (poiTaskPri) o;
		return (JceUtil.equals(this.rawid, other.rawid))
				&& (JceUtil.equals(this.batchid, other.batchid))
				&& (JceUtil.equals(this.type, other.type));
	}

	@Override
	public int hashCode() {
		try {
			throw new Exception("Need define key first!");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return 0;
	}

	@Override
	public Object clone() {
		Object o = null;
		try {
			o = (poiTaskPri) super.clone();
		} catch (CloneNotSupportedException e) {
		}
		return o;
	}

	@Override
	public void writeTo(JceOutputStream _os) {
		// All three tags are written unconditionally, matching readFrom where each one is
		// required.
		_os.write(rawid, 0);
		_os.write(batchid, 1);
		_os.write(type, 2);
	}

	@Override
	public void readFrom(JceInputStream _is) {
		// A stream missing any of tags 0 to 2 makes decoding fail. Unlike optional tags elsewhere,
		// there is no fallback to the field defaults.
		this.rawid = _is.readString(0, true);
		this.batchid = _is.read(batchid, 1, true);
		this.type = _is.read(type, 2, true);
	}

	@Override
	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(rawid, "rawid");
		_ds.display(batchid, "batchid");
		_ds.display(type, "type");
	}

	@Override
	public void displaySimple(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		// The flag is false only on type, the last field written, which ends the sequence.
		_ds.displaySimple(rawid, true);
		_ds.displaySimple(batchid, true);
		_ds.displaySimple(type, false);
	}

	/**
	 * Both return the hand-written qualified name, which must track any rename or move.
	 */
	public String className() {
		return "ralsaRix.poiTaskPri";
	}

	public String fullClassName() {
		return "ralsaRix.poiTaskPri";
	}

}
