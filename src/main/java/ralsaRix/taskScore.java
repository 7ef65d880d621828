/*
 * Holds a task number, a name, a time kept as text and an integer score, and converts them to and
 * from a JCE tagged stream. writeTo sends the four fields under tags 0 to 3 in declaration order.
 * readFrom reads them back under the same tags as required fields: strings go through readString
 * and the score through the int overload of read. equals compares all four fields, and display and
 * displaySimple print them in declaration order.
 */
package ralsaRix;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class taskScore extends JceStruct implements Cloneable {

    public String taskno = "";

    public String name = "";

    /**
     * The time is stored as a string; this class neither parses nor validates it.
     */
    public String time = "";

    /**
     * No range is enforced on the score here.
     */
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
        // All four fields must match for the result to be true.
        return (JceUtil.equals(this.taskno, t.taskno))
                && (JceUtil.equals(this.name, t.name))
                && (JceUtil.equals(this.time, t.time))
                && (JceUtil.equals(this.score, t.score));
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
            // The copy is shallow, but the fields are immutable Strings and an int, so the clone
            // shares no mutable state with this instance.
            o = super.clone();
        } catch (CloneNotSupportedException ex) {
        }
        return o;
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        // Tags 0 to 3 are the wire contract with readFrom; reordering these lines without changing
        // the tags leaves the format unchanged.
        _os.write(taskno, 0);
        _os.write(name, 1);
        _os.write(time, 2);
        _os.write(score, 3);
    }

    @Override
    public void readFrom(JceInputStream _is) {
        // readString takes only the tag and the required flag, so no default string is passed in.
        taskno = _is.readString(0, true);
        name = _is.readString(1, true);
        time = _is.readString(2, true);
        // Passing the current score selects the int overload of read, and the decoded value
        // replaces it.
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
        // Every flag but the last is true, so the score, written last, has no separator after it.
        _ds.displaySimple(taskno, true);
        _ds.displaySimple(name, true);
        _ds.displaySimple(time, true);
        _ds.displaySimple(score, false);
    }

    /**
     * className and fullClassName both return the same package-qualified name.
     */
    public String className() {
        return "ralsaRix.taskScore";
    }

    public String fullClassName() {
        return "ralsaRix.taskScore";
    }
}
