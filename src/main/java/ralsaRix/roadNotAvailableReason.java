/*
 * Pairs an integer id with reason text as a JCE struct. writeTo puts id at tag 0 and reason at tag
 * 1, and readFrom reads the same tags as required fields, so the two methods must stay in step.
 * The id starts at 0 and the reason as an empty string.
 */
package ralsaRix;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

/**
 * One reason a road cannot be collected: its id and text.
 */
public final class roadNotAvailableReason extends JceStruct implements Cloneable {
    /**
     * Tag 0; any int is accepted, with no range check here.
     */
    public int id = 0;

    public String reason = "";

    public roadNotAvailableReason() {
    }

    public roadNotAvailableReason(int id, String reason) {
        this.id = id;
        this.reason = reason;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    @Override
    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }
        roadNotAvailableReason t = (roadNotAvailableReason) o;
        // Equal when both id and reason match through JceUtil.equals.
        return JceUtil.equals(this.id, t.id)
                && JceUtil.equals(this.reason, t.reason);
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
            o = super.clone();
        } catch (CloneNotSupportedException ex) {
            assert false; // impossible
        }
        return o;
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        // Tags here must stay the same as in readFrom: id at 0, reason at 1.
        _os.write(id, 0);
        _os.write(reason, 1);
    }

    @Override
    public void readFrom(JceInputStream _is) {
        // The current id only selects the int overload of read; being required, tag 0 must be in
        // the stream.
        this.id = _is.read(id, 0, true);
        // Also required, so a stream without tag 1 fails to decode.
        this.reason = _is.readString(1, true);
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(id, "id");
        _ds.display(reason, "reason");
    }

    @Override
    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        // Separator after id, none after reason as the last field.
        _ds.displaySimple(id, true);
        _ds.displaySimple(reason, false);
    }

    @Override
    public String className() {
        return "ralsaRix.roadNotAvailableReason";
    }

    @Override
    public String fullClassName() {
        return "ralsaRix.roadNotAvailableReason";
    }
}
