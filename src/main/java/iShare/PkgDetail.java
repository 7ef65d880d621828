/*
 * Holds one package record as a JCE struct: identifiers, state and lock codes, length, price,
 * distance, position, edge, rate, progress and two lists of LinkInfo. writeTo and readFrom must
 * agree on tags 0 through 17, which follow the field order, and tag 17 is the only one treated as
 * optional in both directions. Static cache_ fields serve as type templates when nested values are
 * decoded, and display and displaySimple render the same fields as text.
 */
package iShare;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class PkgDetail extends JceStruct implements Cloneable
{
    public String pkg_id = "";
    public long pkg_orderid = 0;
    public String pkg_name = "";
    public int pkg_state = 0;
    public int pkg_lock = 0;
    public int pkg_accept = 0;
    public double pkg_len = 0;
    public String pkg_deadtime = "";
    public String pkg_cycle = "";
    public double pkg_price = 0;
    public double pkg_distance = 0;
    public int pkg_type = 0;
    /**
     * pkg_pos and both lists below start out null, unlike the string and number fields above,
     * which start as "" and 0.
     */
    public Point pkg_pos = null;
    public String pkg_edge = "";
    public double record_rate = 0;
    public int exist_progress = 0;
    public ArrayList<LinkInfo> links_info = null;
    /**
     * Treated as optional: writeTo omits it when it is null, and readFrom reads tag 17 with
     * required set to false.
     */
    public ArrayList<LinkInfo> not_task_links = null;

    public PkgDetail()
    {
    }

    public String getPkg_id()
    {
        return pkg_id;
    }

    public void setPkg_id(String _pkg_id)
    {
        this.pkg_id = _pkg_id;
    }

    public long getPkg_orderid()
    {
        return pkg_orderid;
    }

    public void setPkg_orderid(long _pkg_orderid)
    {
        this.pkg_orderid = _pkg_orderid;
    }

    public String getPkg_name()
    {
        return pkg_name;
    }

    public void setPkg_name(String _pkg_name)
    {
        this.pkg_name = _pkg_name;
    }

    public int getPkg_state()
    {
        return pkg_state;
    }

    public void setPkg_state(int _pkg_state)
    {
        this.pkg_state = _pkg_state;
    }

    public int getPkg_lock()
    {
        return pkg_lock;
    }

    public void setPkg_lock(int _pkg_lock)
    {
        this.pkg_lock = _pkg_lock;
    }

    public int getPkg_accept()
    {
        return pkg_accept;
    }

    public void setPkg_accept(int _pkg_accept)
    {
        this.pkg_accept = _pkg_accept;
    }

    public double getPkg_len()
    {
        return pkg_len;
    }

    public void setPkg_len(double _pkg_len)
    {
        this.pkg_len = _pkg_len;
    }

    public String getPkg_deadtime()
    {
        return pkg_deadtime;
    }

    public void setPkg_deadtime(String _pkg_deadtime)
    {
        this.pkg_deadtime = _pkg_deadtime;
    }

    public String getPkg_cycle()
    {
        return pkg_cycle;
    }

    public void setPkg_cycle(String _pkg_cycle)
    {
        this.pkg_cycle = _pkg_cycle;
    }

    public double getPkg_price()
    {
        return pkg_price;
    }

    public void setPkg_price(double _pkg_price)
    {
        this.pkg_price = _pkg_price;
    }

    public double getPkg_distance()
    {
        return pkg_distance;
    }

    public void setPkg_distance(double _pkg_distance)
    {
        this.pkg_distance = _pkg_distance;
    }

    public int getPkg_type()
    {
        return pkg_type;
    }

    public void setPkg_type(int _pkg_type)
    {
        this.pkg_type = _pkg_type;
    }

    public Point getPkg_pos()
    {
        return pkg_pos;
    }

    public void setPkg_pos(Point _pkg_pos)
    {
        this.pkg_pos = _pkg_pos;
    }

    public String getPkg_edge()
    {
        return pkg_edge;
    }

    public void setPkg_edge(String _pkg_edge)
    {
        this.pkg_edge = _pkg_edge;
    }

    public double getRecord_rate()
    {
        return record_rate;
    }

    public void setRecord_rate(double _record_rate)
    {
        this.record_rate = _record_rate;
    }

    public int getExist_progress()
    {
        return exist_progress;
    }

    public void setExist_progress(int _exist_progress)
    {
        this.exist_progress = _exist_progress;
    }

    public ArrayList<LinkInfo> getLinks_info()
    {
        return links_info;
    }

    public void setLinks_info(ArrayList<LinkInfo> _links_info)
    {
        this.links_info = _links_info;
    }

    public ArrayList<LinkInfo> getNot_task_links()
    {
        return not_task_links;
    }

    public void setNot_task_links(ArrayList<LinkInfo> _not_task_links)
    {
        this.not_task_links = _not_task_links;
    }

    /**
     * Assigns every argument as given, so the Point and both lists remain shared with the caller
     * rather than copied.
     */
    public PkgDetail(String _pkg_id, long _pkg_orderid, String _pkg_name, int _pkg_state, int _pkg_lock, int _pkg_accept, double _pkg_len, String _pkg_deadtime, String _pkg_cycle, double _pkg_price, double _pkg_distance, int _pkg_type, Point _pkg_pos, String _pkg_edge, double _record_rate, int _exist_progress, ArrayList<LinkInfo> _links_info, ArrayList<LinkInfo> _not_task_links)
    {
        this.pkg_id = _pkg_id;
        this.pkg_orderid = _pkg_orderid;
        this.pkg_name = _pkg_name;
        this.pkg_state = _pkg_state;
        this.pkg_lock = _pkg_lock;
        this.pkg_accept = _pkg_accept;
        this.pkg_len = _pkg_len;
        this.pkg_deadtime = _pkg_deadtime;
        this.pkg_cycle = _pkg_cycle;
        this.pkg_price = _pkg_price;
        this.pkg_distance = _pkg_distance;
        this.pkg_type = _pkg_type;
        this.pkg_pos = _pkg_pos;
        this.pkg_edge = _pkg_edge;
        this.record_rate = _record_rate;
        this.exist_progress = _exist_progress;
        this.links_info = _links_info;
        this.not_task_links = _not_task_links;
    }

    /**
     * A null argument gives false before the cast; otherwise all eighteen fields are compared in
     * tag order through JceUtil.equals, stopping at the first mismatch.
     */
    public boolean equals(Object o)
    {
        if(o == null)
        {
            return false;
        }
        PkgDetail t = (PkgDetail) o;
        return (JceUtil.equals(this.pkg_id, t.pkg_id)
                && JceUtil.equals(this.pkg_orderid, t.pkg_orderid)
                && JceUtil.equals(this.pkg_name, t.pkg_name)
                && JceUtil.equals(this.pkg_state, t.pkg_state)
                && JceUtil.equals(this.pkg_lock, t.pkg_lock)
                && JceUtil.equals(this.pkg_accept, t.pkg_accept)
                && JceUtil.equals(this.pkg_len, t.pkg_len)
                && JceUtil.equals(this.pkg_deadtime, t.pkg_deadtime)
                && JceUtil.equals(this.pkg_cycle, t.pkg_cycle)
                && JceUtil.equals(this.pkg_price, t.pkg_price)
                && JceUtil.equals(this.pkg_distance, t.pkg_distance)
                && JceUtil.equals(this.pkg_type, t.pkg_type)
                && JceUtil.equals(this.pkg_pos, t.pkg_pos)
                && JceUtil.equals(this.pkg_edge, t.pkg_edge)
                && JceUtil.equals(this.record_rate, t.record_rate)
                && JceUtil.equals(this.exist_progress, t.exist_progress)
                && JceUtil.equals(this.links_info, t.links_info)
                && JceUtil.equals(this.not_task_links, t.not_task_links));
    }

    /**
     * Builds and catches an exception only to print its stack trace, then returns 0, so every
     * instance has the same hash code.
     */
    public int hashCode()
    {
        try
        {
            throw new Exception("Need define key first!");
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
        return 0;
    }

    /**
     * Object.clone copies fields shallowly, so the copy shares pkg_pos and both lists with the
     * original; if cloning is refused, the catch leaves o as null.
     */
    public Object clone()
    {
        Object o = null;
        try
        {
            o = super.clone();
        }
        catch (CloneNotSupportedException ex)
        {
        }
        return o;
    }

    /**
     * Writes each field under its numeric tag, 0 to 17. A changed tag or field type needs the same
     * change in readFrom, or data written by one side decodes wrongly on the other.
     */
    public void writeTo(JceOutputStream _os)
    {
        _os.write(this.pkg_id, 0);
        _os.write(this.pkg_orderid, 1);
        _os.write(this.pkg_name, 2);
        _os.write(this.pkg_state, 3);
        _os.write(this.pkg_lock, 4);
        _os.write(this.pkg_accept, 5);
        _os.write(this.pkg_len, 6);
        _os.write(this.pkg_deadtime, 7);
        _os.write(this.pkg_cycle, 8);
        _os.write(this.pkg_price, 9);
        _os.write(this.pkg_distance, 10);
        _os.write(this.pkg_type, 11);
        _os.write(this.pkg_pos, 12);
        _os.write(this.pkg_edge, 13);
        _os.write(this.record_rate, 14);
        _os.write(this.exist_progress, 15);
        _os.write(this.links_info, 16);
        // When the list is null, tag 17 is left out entirely, which matches readFrom reading it as
        // not required.
        if (null != this.not_task_links) {
        _os.write(this.not_task_links, 17);
        } 
    }

    /**
     * Appends one labelled entry per field, in tag order, to the caller's builder at the given
     * nesting level.
     */
    public void display(StringBuilder _os, int _level)
    {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.pkg_id, "pkg_id");
        _ds.display(this.pkg_orderid, "pkg_orderid");
        _ds.display(this.pkg_name, "pkg_name");
        _ds.display(this.pkg_state, "pkg_state");
        _ds.display(this.pkg_lock, "pkg_lock");
        _ds.display(this.pkg_accept, "pkg_accept");
        _ds.display(this.pkg_len, "pkg_len");
        _ds.display(this.pkg_deadtime, "pkg_deadtime");
        _ds.display(this.pkg_cycle, "pkg_cycle");
        _ds.display(this.pkg_price, "pkg_price");
        _ds.display(this.pkg_distance, "pkg_distance");
        _ds.display(this.pkg_type, "pkg_type");
        _ds.display(this.pkg_pos, "pkg_pos");
        _ds.display(this.pkg_edge, "pkg_edge");
        _ds.display(this.record_rate, "record_rate");
        _ds.display(this.exist_progress, "exist_progress");
        _ds.display(this.links_info, "links_info");
        _ds.display(this.not_task_links, "not_task_links");
    }

    /**
     * Renders the same fields without labels. The flag is true for every field but the last, so a
     * field added after not_task_links needs that false moved onto it.
     */
    public void displaySimple(StringBuilder _os, int _level)
    {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(this.pkg_id, true);
        _ds.displaySimple(this.pkg_orderid, true);
        _ds.displaySimple(this.pkg_name, true);
        _ds.displaySimple(this.pkg_state, true);
        _ds.displaySimple(this.pkg_lock, true);
        _ds.displaySimple(this.pkg_accept, true);
        _ds.displaySimple(this.pkg_len, true);
        _ds.displaySimple(this.pkg_deadtime, true);
        _ds.displaySimple(this.pkg_cycle, true);
        _ds.displaySimple(this.pkg_price, true);
        _ds.displaySimple(this.pkg_distance, true);
        _ds.displaySimple(this.pkg_type, true);
        _ds.displaySimple(this.pkg_pos, true);
        _ds.displaySimple(this.pkg_edge, true);
        _ds.displaySimple(this.record_rate, true);
        _ds.displaySimple(this.exist_progress, true);
        _ds.displaySimple(this.links_info, true);
        _ds.displaySimple(this.not_task_links, false);
    }

    /**
     * Reads tags 0 to 16 as required and tag 17 as optional, in the same order that writeTo emits
     * them.
     */
    public void readFrom(JceInputStream _is)
    {
        this.pkg_id = _is.readString(0, true);
        // Passing the current value selects the read overload for this field's numeric type, here
        // long.
        this.pkg_orderid = _is.read(this.pkg_orderid, 1, true);
        this.pkg_name = _is.readString(2, true);
        this.pkg_state = _is.read(this.pkg_state, 3, true);
        this.pkg_lock = _is.read(this.pkg_lock, 4, true);
        this.pkg_accept = _is.read(this.pkg_accept, 5, true);
        this.pkg_len = _is.read(this.pkg_len, 6, true);
        this.pkg_deadtime = _is.readString(7, true);
        this.pkg_cycle = _is.readString(8, true);
        this.pkg_price = _is.read(this.pkg_price, 9, true);
        this.pkg_distance = _is.read(this.pkg_distance, 10, true);
        this.pkg_type = _is.read(this.pkg_type, 11, true);
        // The Point and both lists are decoded against the static cache_ templates and then cast
        // back to their declared types.
        this.pkg_pos = (Point) _is.read(cache_pkg_pos, 12, true);
        this.pkg_edge = _is.readString(13, true);
        this.record_rate = _is.read(this.record_rate, 14, true);
        this.exist_progress = _is.read(this.exist_progress, 15, true);
        this.links_info = (ArrayList<LinkInfo>) _is.read(cache_links_info, 16, true);
        this.not_task_links = (ArrayList<LinkInfo>) _is.read(cache_not_task_links, 17, false);
    }

    /**
     * className and fullClassName both return the same package-qualified name.
     */
    public String className()
    {
        return "iShare.PkgDetail";
    }

    public String fullClassName()
    {
        return "iShare.PkgDetail";
    }

    static int cache_pkg_state;
    /**
     * These static templates are shared by every readFrom call. cache_pkg_pos marks tag 12 as a
     * Point, and each cache list holds one LinkInfo so the element type is known at runtime
     * despite generic erasure.
     */
    static Point cache_pkg_pos = new Point();
    static ArrayList<LinkInfo> cache_links_info = new ArrayList<LinkInfo>();

    /**
     * Runs once at class load and gives cache_links_info its single blank LinkInfo element.
     */
    static
    {
        LinkInfo e0 = new LinkInfo();
        cache_links_info.add(e0);
    }

    static ArrayList<LinkInfo> cache_not_task_links = new ArrayList<LinkInfo>();

    /**
     * Seeds the tag 17 template list with one blank LinkInfo in the same way.
     */
    static
    {
        LinkInfo e0 = new LinkInfo();
        cache_not_task_links.add(e0);
    }
}
