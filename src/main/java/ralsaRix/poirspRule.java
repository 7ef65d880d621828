/*
 * A JCE-serializable struct that carries a single int, shot_distance, which defaults to 200 when
 * built with the no-argument constructor. writeTo and readFrom both put the value under tag 0, and
 * readFrom marks it required, so the sender and the receiver must agree on that tag. display and
 * displaySimple render the same value as text for logging.
 */
package ralsaRix;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

/**
 * 拍照距离
 */
public final class poirspRule extends JceStruct implements Cloneable {

	/**
	 * 拍照距离
	 */
	public int shot_distance = 200;

	public poirspRule() {
	}

	/**
	 * Replaces the default of 200 with the caller's value; no range check is made, so zero or
	 * negative distances are kept as given.
	 */
	public poirspRule(int shot_distance) {
		this.shot_distance = shot_distance;
	}

	/**
	 * 拍照距离
	 */
	public int getShot_distance() {
		return shot_distance;
	}

	/**
	 * 拍照距离
	 */
	public void setShot_distance(int shot_distance) {
		this.shot_distance = shot_distance;
	}

	@Override
	public boolean equals(Object o) {
		if (o == null) {
			return false;
		}
		poirspRule t = (poirspRule) o;
		return JceUtil.equals(this.shot_distance, t.shot_distance);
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
			// Object.clone makes a field-by-field copy, and since the only field is an int, the
			// copy is fully independent of the original.
			o = super.clone();
		} catch (CloneNotSupportedException ex) {
		}
		return o;
	}

	@Override
	public void writeTo(JceOutputStream _os) {
		// Tag 0 here must stay equal to the tag used in readFrom, or a round trip loses the value.
		_os.write(shot_distance, 0);
	}

	@Override
	public void readFrom(JceInputStream _is) {
		// The current field value is passed only as a type hint for the stream, and true makes tag
		// 0 required.
		this.shot_distance = (int) _is.read(shot_distance, 0, true);
	}

	@Override
	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(shot_distance, "shot_distance");
	}

	@Override
	public void displaySimple(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		// false because no field follows this one; the multi-field structs here pass true for
		// every field but the last.
		_ds.displaySimple(shot_distance, false);
	}

	public String className() {
		// className and fullClassName both return the same package-qualified name.
		return "ralsaRix.poirspRule";
	}

	public String fullClassName() {
		return "ralsaRix.poirspRule";
	}
}
