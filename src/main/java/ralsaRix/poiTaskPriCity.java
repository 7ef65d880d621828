/*
 * Pairs a nested poiTaskPri with an integer citycode and encodes the pair as a JCE struct, with
 * taskpri at tag 0 and citycode at tag 1. Both tags are required when decoding. The static
 * cache_taskpri instance is the template the stream uses to decode the nested struct, which then
 * reads its own tags 0 to 2 inside it.
 */
package ralsaRix;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class poiTaskPriCity extends JceStruct implements Cloneable {

	/**
	 * Shared by all instances and only passed to the stream as the type template for tag 0.
	 */
	static poiTaskPri	cache_taskpri		= new poiTaskPri();

	public poiTaskPri	taskpri			= null;
	public int			citycode		= 0;

	public poiTaskPriCity() {
	}

	/**
	 * Keeps the given poiTaskPri reference itself, so later changes to it show through this
	 * object.
	 */
	public poiTaskPriCity(poiTaskPri taskpri, int citycode) {
		super();
		this.taskpri = taskpri;
		this.citycode = citycode;
	}

	public poiTaskPri getTaskpri() {
		return taskpri;
	}

	public void setTaskpri(poiTaskPri taskpri) {
		this.taskpri = taskpri;
	}

	public int getCitycode() {
		return citycode;
	}

	public void setCitycode(int citycode) {
		this.citycode = citycode;
	}

	@Override
	public boolean equals(Object o) {
		// A null argument is unequal; otherwise taskpri, compared through JceUtil.equals, and
		// citycode must both match.
		if (o == null) {
			return false;
		}

		poiTaskPriCity other = (poiTaskPriCity) o;
		return (JceUtil.equals(this.taskpri, other.taskpri))
				&& (JceUtil.equals(this.citycode, other.citycode));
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
			o = (poiTaskPriCity) super.clone();
		} catch (CloneNotSupportedException e) {
		}
		return o;
	}

	@Override
	public void writeTo(JceOutputStream _os) {
		// The nested struct's own tags 0 to 2 are scoped inside tag 0, so they do not collide with
		// citycode at tag 1.
		_os.write(taskpri, 0);
		_os.write(citycode, 1);
	}

	@Override
	public void readFrom(JceInputStream _is) {
		// Both tags are required, so a stream lacking either makes decoding fail.
		this.taskpri = (poiTaskPri) _is.read(cache_taskpri, 0, true);
		this.citycode = _is.read(citycode, 1, true);
	}

	@Override
	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(taskpri, "taskpri");
		_ds.display(citycode, "citycode");
	}

	@Override
	public void displaySimple(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.displaySimple(taskpri, true);
		// The flag is false only on citycode, the last field written, which ends the sequence.
		_ds.displaySimple(citycode, false);
	}

	public String className() {
		return "ralsaRix.poiTaskPriCity";
	}

	public String fullClassName() {
		return "ralsaRix.poiTaskPriCity";
	}

}
