/*
 * Response struct holding an rspInfo message, a list of picture strings and two integer counts.
 * writeTo writes all four fields under tags 0 to 3 with no null checks, and readFrom requires all
 * four tags, so every field is mandatory on the wire in both directions. Static prototypes tell
 * the JCE reader how to build the rspInfo and the string list. display and displaySimple render
 * the fields in tag order.
 */
package ralsaRix;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class roadPicsNeedDownListResp extends JceStruct implements Cloneable {

    /**
     * Decoding prototypes shared by all instances: cache_rspMsg for tag 0 and cache_piclist for
     * tag 1.
     */
    static rspInfo cache_rspMsg = new rspInfo();
    static ArrayList<String> cache_piclist = new ArrayList<String>();
    /**
     * rspMsg and piclist start null, while writeTo writes them without a null check.
     */
    public rspInfo rspMsg = null;
    public ArrayList<String> piclist = null;
    public int pic_edited_counts = 0;
    public int pic_counts = 0;

    static {
        // The single empty-string element marks the list's element type as String for the decoder.
        cache_piclist.add("");
    }

    public roadPicsNeedDownListResp() {
    }

    public roadPicsNeedDownListResp(rspInfo rspMsg, ArrayList<String> piclist, int pic_edited_counts, int pic_counts) {
        this.rspMsg = rspMsg;
        this.piclist = piclist;
        this.pic_edited_counts = pic_edited_counts;
        this.pic_counts = pic_counts;
    }

    public rspInfo getRspMsg() {
        return rspMsg;
    }

    public void setRspMsg(rspInfo rspMsg) {
        this.rspMsg = rspMsg;
    }

    public ArrayList<String> getPiclist() {
        return piclist;
    }

    public void setPiclist(ArrayList<String> piclist) {
        this.piclist = piclist;
    }

    public int getPic_edited_counts() {
        return pic_edited_counts;
    }

    public void setPic_edited_counts(int pic_edited_counts) {
        this.pic_edited_counts = pic_edited_counts;
    }

    public int getPic_counts() {
        return pic_counts;
    }

    public void setPic_counts(int pic_counts) {
        this.pic_counts = pic_counts;
    }

    /**
     * Compares rspMsg, piclist and both counts in that order with JceUtil.equals, stopping at the
     * first mismatch.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj == null)
            return false;

        roadPicsNeedDownListResp other = (roadPicsNeedDownListResp) obj;
        return JceUtil.equals(this.rspMsg, other.rspMsg) && JceUtil.equals(this.piclist, other.piclist) && JceUtil.equals(this.pic_edited_counts, other.pic_edited_counts) && JceUtil.equals(this.pic_counts, other.pic_counts);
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
            o = super.clone();
        } catch (CloneNotSupportedException e) {
        }
        return o;
    }


    /**
     * Tags follow field order 0 to 3; unlike the request structs, no field here is skipped when
     * null.
     */
    @Override
    public void writeTo(JceOutputStream _os) {
        _os.write(this.rspMsg, 0);
        _os.write(this.piclist, 1);
        _os.write(this.pic_edited_counts, 2);
        _os.write(this.pic_counts, 3);
    }

    /**
     * Every read is required, so the reader rejects a stream missing any of tags 0 to 3 rather
     * than leaving defaults. The list cast relies on tag 1 holding strings.
     */
    @Override
    public void readFrom(JceInputStream _is) {
        this.rspMsg = (rspInfo) _is.read(cache_rspMsg, 0, true);
        this.piclist = (ArrayList<String>) _is.read(cache_piclist, 1, true);
        this.pic_edited_counts = _is.read(this.pic_edited_counts, 2, true);
        this.pic_counts = _is.read(this.pic_counts, 3, true);
    }



    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.rspMsg, "rspMsg");
        _ds.display(this.piclist, "piclist");
        _ds.display(this.pic_edited_counts, "pic_edited_counts");
        _ds.display(this.pic_counts, "pic_counts");
    }


    /**
     * Passes false only for pic_counts, the last value, so no separator trails the output.
     */
    @Override
    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(this.rspMsg, true);
        _ds.displaySimple(this.piclist, true);
        _ds.displaySimple(this.pic_edited_counts, true);
        _ds.displaySimple(this.pic_counts, false);
    }


    public String className() {
        return "ralsaRix.roadPicsNeedDownListResp";
    }

    public String fullClassName() {
        return "ralsaRix.roadPicsNeedDownListResp";
    }
}
