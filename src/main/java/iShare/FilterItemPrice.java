/*
 * Carries an enabled flag and an integer start and end, encoded as JCE tags 0, 1 and 2 in that
 * order by both writeTo and readFrom. All three tags are required on decode. The bounds are not
 * checked against each other, so a start larger than end is stored and sent unchanged.
 */
package iShare;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class FilterItemPrice extends JceStruct implements Cloneable {

    public boolean enabled = false;
    public int start = 0;
    public int end = 0;

    public FilterItemPrice() {
    }

    public FilterItemPrice(boolean enabled, int start, int end) {
        this.enabled = enabled;
        this.start = start;
        this.end = end;
    }

    public boolean getEnabled() {
        return this.enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public int getStart() {
        return this.start;
    }

    public void setStart(int start) {
        this.start = start;
    }

    public int getEnd() {
        return this.end;
    }

    public void setEnd(int end) {
        this.end = end;
    }

    @Override
    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }
        // Null gives false; otherwise the flag, start and end are compared in turn through
        // JceUtil.equals.
        FilterItemPrice filterItemPrice = (FilterItemPrice) o;
        return JceUtil.equals(this.enabled, filterItemPrice.enabled) && JceUtil.equals(this.start, filterItemPrice.start) && JceUtil.equals(this.end, filterItemPrice.end);
    }

    // No key fields are defined for this struct, so hashing is unsupported.
    @Override
    public int hashCode() {
        // Every call prints a stack trace and returns 0.
        try {
            throw new Exception("Need define key first!");
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    @Override
    public Object clone() {
        Object obj = null;
        // Relies on super.clone() for the copy; CloneNotSupportedException results in null.
        try {
            obj = super.clone();
        } catch (CloneNotSupportedException e) {
        }
        return obj;
    }

    @Override
    public void writeTo(JceOutputStream jceOutputStream) {
        jceOutputStream.write(this.enabled, 0);
        jceOutputStream.write(this.start, 1);
        jceOutputStream.write(this.end, 2);
    }

    @Override
    public void readFrom(JceInputStream jceInputStream) {
        // The current field values act only as type samples; every tag is read as required.
        this.enabled = jceInputStream.read(this.enabled, 0, true);
        this.start = jceInputStream.read(this.start, 1, true);
        this.end = jceInputStream.read(this.end, 2, true);
    }

    @Override
    public void display(StringBuilder sb, int level) {
        JceDisplayer jceDisplayer = new JceDisplayer(sb, level);
        jceDisplayer.display(this.enabled, "enabled");
        jceDisplayer.display(this.start, "start");
        jceDisplayer.display(this.end, "end");
    }

    @Override
    public void displaySimple(StringBuilder sb, int level) {
        JceDisplayer jceDisplayer = new JceDisplayer(sb, level);
        jceDisplayer.displaySimple(this.enabled, true);
        jceDisplayer.displaySimple(this.start, true);
        // The final field passes false so the simple output ends without a separator.
        jceDisplayer.displaySimple(this.end, false);
    }

    public String className() {
        return "iShare.FilterItemPrice";
    }

    public String fullClassName() {
        return "iShare.FilterItemPrice";
    }
}
