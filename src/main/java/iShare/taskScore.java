/*
 * Holds one score line: a task number, a task name, a time string and an integer score, converted
 * as JCE tags 0 to 3. writeTo, readFrom, display and displaySimple all walk the four fields in
 * that order. All four tags are required when reading. Fields start as empty strings and 0.
 */
package iShare;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class taskScore extends JceStruct implements Cloneable {

	public String taskno = "";
	/**
	 * 任务名称
	 */
	public String name = "";
	/**
	 * The time is kept as a string under tag 2; nothing here parses or checks its format.
	 */
	public String time = "";
	public int score = 0;

	public taskScore() {

	}

	public taskScore(String taskno, String name, String time, int score) {
		this.taskno = taskno;
		this.name = name;
		this.time = time;
		this.score = score;
	}

	public String getTaskno() {
		return taskno;
	}

	public void setTaskno(String taskno) {
		this.taskno = taskno;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public int getScore() {
		return score;
	}

	public void setScore(int score) {
		this.score = score;
	}

	@Override
	public boolean equals(Object o) {
		if (o == null) {
			return false;
		}
		taskScore t = (taskScore) o;
		// Two scores are equal only when all four fields match.
		return (JceUtil.equals(this.taskno, t.taskno)
				&& JceUtil.equals(this.name, t.name)
				&& JceUtil.equals(this.time, t.time) && JceUtil.equals(
					this.score, t.score));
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
			// All fields are Strings or an int, so this field copy gives an independent object.
			o = super.clone();
		} catch (CloneNotSupportedException ex) {
		}
		return o;
	}

	@Override
	public void writeTo(JceOutputStream _os) {
		// The tag order must stay in step with readFrom, which reads tags 0 to 3 as three strings
		// and an int.
		_os.write(taskno, 0);
		_os.write(name, 1);
		_os.write(time, 2);
		_os.write(score, 3);
	}

	@Override
	public void readFrom(JceInputStream _is) {
		taskno = _is.readString(0, true);
		name = _is.readString(1, true);
		time = _is.readString(2, true);
		// Here score only supplies the int type. Tag 3 is required, so its current value is never
		// used as a fallback.
		score = _is.read(score, 3, true);
	}

	@Override
	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(taskno, "taskno");
		_ds.display(name, "name");
		_ds.display(time, "time");
		_ds.display(score, "score");
	}

	@Override
	public void displaySimple(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.displaySimple(taskno, true);
		_ds.displaySimple(name, true);
		_ds.displaySimple(time, true);
		// score is last, so it passes false and no separator follows it.
		_ds.displaySimple(score, false);
	}

	public String className() {
		return "iShare.taskScore";
	}

	public String fullClassName() {
		return "iShare.taskScore";
	}

}
