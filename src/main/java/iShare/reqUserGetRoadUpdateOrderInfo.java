/*
 * Holds the parameters of a paged query for road-update orders and converts them to and from the
 * Jce tagged binary format. Callers fill the six public fields through the constructor, the
 * setters or directly. writeTo then emits them under tags 0 through 5, and readFrom reads the same
 * tags back in the same order, so tag numbers must match on both sides. common, page and num are
 * flagged required on read and the remaining three optional. display and displaySimple render the
 * same fields as text into a StringBuilder.
 */
package iShare;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class reqUserGetRoadUpdateOrderInfo extends JceStruct implements Cloneable
{
    /**
     * Nested struct written as tag 0; the no-argument constructor leaves it null until it is set
     * or read.
     */
    public iShare.CommonInfo common = null;
    public int page = 0;
    public int num = 0;
    public int get_pkg_types = 0;
    /**
     * Both date strings default to empty rather than null, so a freshly built instance writes tags
     * 4 and 5.
     */
    public String date_from = "";
    public String date_to = "";

    public reqUserGetRoadUpdateOrderInfo()
    {
    }

    public reqUserGetRoadUpdateOrderInfo(CommonInfo _common, int _page, int _num, int _get_pkg_types, String _date_from, String _date_to)
    {
        this.common = _common;
        this.page = _page;
        this.num = _num;
        this.get_pkg_types = _get_pkg_types;
        this.date_from = _date_from;
        this.date_to = _date_to;
    }

    public CommonInfo getCommon()
    {
        return common;
    }

    public void setCommon(CommonInfo _common)
    {
        this.common = _common;
    }

    public int getPage()
    {
        return page;
    }

    public void setPage(int _page)
    {
        this.page = _page;
    }

    public int getNum()
    {
        return num;
    }

    public void setNum(int _num)
    {
        this.num = _num;
    }

    public int getGet_pkg_types()
    {
        return get_pkg_types;
    }

    public void setGet_pkg_types(int _get_pkg_types)
    {
        this.get_pkg_types = _get_pkg_types;
    }

    public String getDate_from()
    {
        return date_from;
    }

    public void setDate_from(String _date_from)
    {
        this.date_from = _date_from;
    }

    public String getDate_to()
    {
        return date_to;
    }

    public void setDate_to(String _date_to)
    {
        this.date_to = _date_to;
    }

    /**
     * Compares all six fields pairwise through JceUtil.equals; a null argument gives false.
     */
    public boolean equals(Object o)
    {
        if (o == null)
            return false;
        reqUserGetRoadUpdateOrderInfo t = (reqUserGetRoadUpdateOrderInfo) o;
        return (JceUtil.equals(common, t.common))
                && (JceUtil.equals(page, t.page))
                && (JceUtil.equals(num, t.num))
                && (JceUtil.equals(get_pkg_types, t.get_pkg_types))
                && (JceUtil.equals(date_from, t.date_from))
                && (JceUtil.equals(date_to, t.date_to));
    }

    /**
     * Prints a stack trace on each call and returns 0 for every instance, which stays consistent
     * with equals.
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
     * Shallow copy from Object.clone: the copy shares the same common instance with the original.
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

    public void writeTo(JceOutputStream _os)
    {
        _os.write(common, 0);
        _os.write(page, 1);
        _os.write(num, 2);
        _os.write(get_pkg_types, 3);
        // A null date string is skipped, so its tag is absent from the output; readFrom reads tags
        // 4 and 5 as optional to match.
        if (null != date_from)
        {
            _os.write(date_from, 4);
        }
        if (null != date_to)
        {
            _os.write(date_to, 5);
        }
    }
    /**
     * Static template passed to read to name the struct type expected under tag 0; all instances
     * share it.
     */
    static CommonInfo cache_common = new CommonInfo();

    public void readFrom(JceInputStream _is)
    {
        // Tags 0 to 2 are flagged required. For the int reads the current field value is passed in
        // and kept when an optional tag is absent, so get_pkg_types stays at its prior value if
        // tag 3 is missing.
        common = (CommonInfo) _is.read(cache_common, 0, true);
        page = (int) _is.read(page, 1, true);
        num = (int) _is.read(num, 2, true);
        get_pkg_types = (int) _is.read(get_pkg_types, 3, false);
        date_from = _is.readString(4, false);
        date_to = _is.readString(5, false);
    }

    public void display(StringBuilder _os, int _level)
    {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(common, "common");
        _ds.display(page, "page");
        _ds.display(num, "num");
        _ds.display(get_pkg_types, "get_pkg_types");
        _ds.display(date_from, "date_from");
        _ds.display(date_to, "date_to");
    }

    /**
     * The separator flag is true after each field except the last, so date_to ends the output with
     * no trailing separator.
     */
    public void displaySimple(StringBuilder _os, int _level)
    {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(common, true);
        _ds.displaySimple(page, true);
        _ds.displaySimple(num, true);
        _ds.displaySimple(get_pkg_types, true);
        _ds.displaySimple(date_from, true);
        _ds.displaySimple(date_to, false);
    }

    /**
     * Both names are literal strings, so renaming or moving the class means updating them by hand.
     */
    public String className() {
        return "iShare.reqUserGetRoadUpdateOrderInfo";
    }

    public String fullClassName() {
        return "iShare.reqUserGetRoadUpdateOrderInfo";
    }
}
