/*
 * Wraps a list of userWithdraw records in a JCE struct with a single field at tag 0. writeTo emits
 * the list, and readFrom decodes it using a static one-element template list that tells the stream
 * which element type to build. equals compares the lists through JceUtil, element by element.
 */
package iShare;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

/**
 * The user's withdrawal records.
 */
public final class uReqUserGetWithdrawDetail extends JceStruct implements Cloneable {
    /**
     * Starts null, not as an empty list, until it is set or decoded.
     */
    public ArrayList<userWithdraw> details = null;

    public uReqUserGetWithdrawDetail() {
    }

    /**
     * Keeps the caller's list, so later edits to it change what writeTo sends.
     */
    public uReqUserGetWithdrawDetail(ArrayList<userWithdraw> details) {
        this.details = details;
    }

    public ArrayList<userWithdraw> getDetails() {
        return details;
    }

    public void setDetails(ArrayList<userWithdraw> details) {
        this.details = details;
    }

    @Override
    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }
        uReqUserGetWithdrawDetail t = (uReqUserGetWithdrawDetail) o;
        return JceUtil.equals(this.details, t.details);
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
        _os.write(details, 0);
    }

    static ArrayList<userWithdraw> cache_details;

    static {
        ArrayList<userWithdraw> __t_details = new ArrayList<userWithdraw>();
        // The single default element only tells the reader the element type.
        userWithdraw __e1 = new userWithdraw();
        __t_details.add(__e1);
        cache_details = __t_details;
    }

    @Override
    public void readFrom(JceInputStream _is) {
        // Tag 0 is required, so a stream without the list fails to decode; the cast restores the
        // element type the template supplied.
        this.details = (ArrayList<userWithdraw>) _is.read(cache_details, 0, true);
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(details, "details");
    }

    @Override
    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        // With a single field, false is passed so no separator follows the list.
        _ds.displaySimple(details, false);
    }

    @Override
    public String className() {
        return "iShare.uReqUserGetWithdrawDetail";
    }

    @Override
    public String fullClassName() {
        return "iShare.uReqUserGetWithdrawDetail";
    }
}
