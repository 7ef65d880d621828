/*
 * Holds four string fields for one line entry (id, name, start and end names) and converts them to
 * and from the JCE tagged format using tags 0 to 3. Null fields are omitted when writing, and
 * every tag is optional when reading, so either side may leave fields out. busInfoReal decodes
 * lists of this type.
 */
package iShare;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class busLineInfo extends JceStruct implements Cloneable {

    /**
     * All fields start empty rather than null, so a default instance writes all four tags.
     */
    public busLineInfo() {
    	this.line_id = "";
    	this.line_name = "";
    	this.start_name = "";
        this.end_name = "";
    }

    public busLineInfo(String line_id, String line_name, String start_name, String end_name) {
    	this.line_id = line_id;
    	this.line_name = line_name;
    	this.start_name = start_name;
        this.end_name = end_name;
    }

    public String line_id;

    public String getLine_id() {
        return this.line_id;
    }
    public void setLine_id(String line_id) {
        this.line_id = line_id;
    }

    public String line_name;

    public String getLine_name() {
        return this.line_name;
    }
    public void setLine_name(String line_name) {
        this.line_name = line_name;
    }

    public String start_name;

    public String getStart_name() {
        return this.start_name;
    }
    public void setStart_name(String start_name) {
        this.start_name = start_name;
    }

    public String end_name;

    public String getEnd_name() {
        return this.end_name;
    }
    public void setEnd_name(String end_name) {
        this.end_name = end_name;
    }

    /**
     * Compares the four strings in tag order through JceUtil.equals; a null argument gives false.
     */
    @Override
    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }
        busLineInfo other = (busLineInfo)o;
        return (JceUtil.equals(this.line_id, other.line_id))
        	&& (JceUtil.equals(this.line_name, other.line_name))
        	&& (JceUtil.equals(this.start_name, other.start_name))
            && (JceUtil.equals(this.end_name, other.end_name));
    }

    /**
     * Returns 0 for every instance after printing a stack trace from an exception it catches at
     * once.
     */
    @Override
    public int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return 0;
    }

    /**
     * Returns super.clone, or null if that throws CloneNotSupportedException.
     */
    @Override
    public Object clone()
    {
        Object o = null;
        try {
            o = super.clone();
        } catch(CloneNotSupportedException ex) {

        }
        return o;
    }

    /**
     * Each null string is skipped, which leaves its tag out of the stream.
     */
    @Override
    public void writeTo(JceOutputStream _os) {
        if (null != this.line_id) {
            _os.write(this.line_id, 0);
        }
        if (null != this.line_name) {
            _os.write(this.line_name, 1);
        }
        if (null != this.start_name) {
            _os.write(this.start_name, 2);
        }
        if (null != this.end_name) {
            _os.write(this.end_name, 3);
        }
    }

    /**
     * All four tags are read with required set to false. The tag numbers must stay in step with
     * writeTo.
     */
    @Override
    public void readFrom(JceInputStream _is) {
        this.line_id = _is.readString(0, false);
        this.line_name = _is.readString(1, false);
        this.start_name = _is.readString(2, false);
        this.end_name = _is.readString(3, false);
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.line_id, "line_id");
        _ds.display(this.line_name, "line_name");
        _ds.display(this.start_name, "start_name");
        _ds.display(this.end_name, "end_name");
    }

    /**
     * The last field passes false so that no separator follows it.
     */
    @Override
    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(this.line_id, true);
        _ds.displaySimple(this.line_name, true);
        _ds.displaySimple(this.start_name, true);
        _ds.displaySimple(this.end_name, false);
    }

    /**
     * Literal qualified name; it must be updated by hand if the class is renamed.
     */
    public String className() {
    	return "iShare.busLineInfo";
    }

    public String fullClassName() {
    	return "iShare.busLineInfo";
    }

}
