/*
 * Describes one error as a message plus a start and an end index, encoded as a JCE struct with
 * tags 0 to 2. writeTo and readFrom share that tag order, and readFrom treats all three tags as
 * required. The display methods print the same fields for logging, either with field names or
 * bare.
 */
package iShare;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class report_error extends JceStruct implements Cloneable {

    public String msg = "";

    public int start_index = 0;

    public int end_index = 0;

    public report_error() {
    }

    public report_error(
            String msg,
            int start_index,
            int end_index
    ) {
        this.msg = msg;
        this.start_index = start_index;
        this.end_index = end_index;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public int getStart_index() {
        return start_index;
    }

    public void setStart_index(int start_index) {
        this.start_index = start_index;
    }

    public int getEnd_index() {
        return end_index;
    }

    public void setEnd_index(int end_index) {
        this.end_index = end_index;
    }

    public boolean equals(Object o) {
        if (o == null)
            return false;

        report_error t = (report_error) o;
        return (
                JceUtil.equals(this.msg, t.msg) &&
                        JceUtil.equals(this.start_index, t.start_index) &&
                        JceUtil.equals(this.end_index, t.end_index)
        );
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


    public void writeTo(JceOutputStream _os) {
        // Field order and tags mirror readFrom; both sides must change together, or the indices
        // would be read into the wrong fields.
        _os.write(this.msg, 0);
        _os.write(this.start_index, 1);
        _os.write(this.end_index, 2);
    }


    public void readFrom(JceInputStream _is) {
        this.msg = _is.readString(0, true);
        // The current field value only selects the int read overload; because the tag is required,
        // a missing tag is an error rather than falling back to that value.
        this.start_index = _is.read(this.start_index, 1, true);
        this.end_index = _is.read(this.end_index, 2, true);
    }


    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.msg, "msg");
        _ds.display(this.start_index, "start_index");
        _ds.display(this.end_index, "end_index");
    }

    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        // True for all but the last field, so a separator appears between values but not after
        // end_index.
        _ds.displaySimple(this.msg, true);
        _ds.displaySimple(this.start_index, true);
        _ds.displaySimple(this.end_index, false);
    }

    public String className() {
        return "iShare.report_error";
    }

    public String fullClassName() {
        return "iShare.report_error";
    }
}
