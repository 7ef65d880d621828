/*
 * Carries an enabled flag and an integer start and end, and encodes them as JCE fields with tags
 * 0, 1 and 2. writeTo and readFrom use the same tag order, and all three tags are required when
 * decoding. Nothing here checks that start is at most end; the values pass through as given.
 */
package iShare;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class FilterItemDis extends JceStruct implements Cloneable {

    public boolean enabled = false;
    public int start = 0;
    public int end = 0;

    public FilterItemDis() {
    }

    public FilterItemDis(boolean enabled, int start, int end) {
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
        // Null gives false; otherwise the flag and both bounds must each match through
        // JceUtil.equals.
        FilterItemDis filterItemDis = (FilterItemDis) o;
        return JceUtil.equals(this.enabled, filterItemDis.enabled) && JceUtil.equals(this.start, filterItemDis.start) && JceUtil.equals(this.end, filterItemDis.end);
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
        // The copy is produced by super.clone(); a CloneNotSupportedException yields null.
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
        // Each read passes the field's current value as the type sample and marks the tag
        // required.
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
        // Passes false on the final field so displaySimple writes no separator after end.
        jceDisplayer.displaySimple(this.end, false);
    }

    public String className() {
        return "iShare.FilterItemDis";
    }

    public String fullClassName() {
        return "iShare.FilterItemDis";
    }
}
