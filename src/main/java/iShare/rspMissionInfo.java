/*
 * Holds a record made of an int type, an int score, a detail string and an int tid, and converts
 * it to and from the JCE tagged binary format. writeTo emits the four fields under tags 0 to 3 in
 * declaration order. readFrom reads them back under the same tags, all required. The class has no
 * nested struct, so it has no static template. display and displaySimple print the same four
 * fields in tag order.
 */
package iShare;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class rspMissionInfo extends JceStruct implements Cloneable
{
    public int type;
    public int score;
    public String detail;
    public int tid;

    /**
     * Defaults are 0 for the three ints and an empty detail string.
     */
    public rspMissionInfo()
    {
        this.type = 0;
        this.score = 0;
        this.detail = "";
        this.tid = 0;
    }

    /**
     * Assigns the four arguments over the defaults. A null detail is stored as given.
     */
    public rspMissionInfo(int type, int score, String detail, int tid)
    {
        this.type = 0;
        this.score = 0;
        this.detail = "";
        this.tid = 0;
        this.type = type;
        this.score = score;
        this.detail = detail;
        this.tid = tid;
    }

    public int getType()
    {
        return this.type;
    }

    public void setType(int type)
    {
        this.type = type;
    }

    public int getScore()
    {
        return this.score;
    }

    public void setScore(int score)
    {
        this.score = score;
    }

    public String getDetail()
    {
        return this.detail;
    }

    public void setDetail(String detail)
    {
        this.detail = detail;
    }

    public int getTid()
    {
        return this.tid;
    }

    public void setTid(int tid)
    {
        this.tid = tid;
    }

    public boolean equals(Object o)
    {
        if (o == null)
            return false;

        rspMissionInfo other = (rspMissionInfo)o;

        // Compares type, score, detail and tid with JceUtil.equals, stopping at the first field
        // that differs.
        return
            JceUtil.equals(this.type, other.type) &&
            JceUtil.equals(this.score, other.score) &&
            JceUtil.equals(this.detail, other.detail) &&
            JceUtil.equals(this.tid, other.tid);
    }

    public int hashCode()
    {
        try
        {
            throw new Exception("Need define key first!");
        } catch (Exception ex) {
            ex.printStackTrace();
        }return 0;
    }

    /**
     * The fields are ints and an immutable String, so the shallow copy made by Object.clone is
     * independent in practice.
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
     * Tags 0 to 3 must stay matched with readFrom and with the peer's definition.
     */
    public void writeTo(JceOutputStream _os)
    {
        _os.write(this.type, 0);
        _os.write(this.score, 1);
        _os.write(this.detail, 2);
        _os.write(this.tid, 3);
    }

    /**
     * Each int read passes in the current value together with its tag. Every tag is required.
     */
    public void readFrom(JceInputStream _is)
    {
        this.type = _is.read(this.type, 0, true);

        this.score = _is.read(this.score, 1, true);

        this.detail = _is.readString(2, true);

        this.tid = _is.read(this.tid, 3, true);
    }

    public void display(StringBuilder _os, int _level)
    {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.type, "type");
        _ds.display(this.score, "score");
        _ds.display(this.detail, "detail");
        _ds.display(this.tid, "tid");
    }

    /**
     * The second argument is true for every field except tid, the last one.
     */
    public void displaySimple(StringBuilder _os, int _level)
    {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(this.type, true);
        _ds.displaySimple(this.score, true);
        _ds.displaySimple(this.detail, true);
        _ds.displaySimple(this.tid, false);
    }

    /**
     * Returns the package-qualified name as a literal. Update it on any rename.
     */
    public String className()
    {
        return "iShare.rspMissionInfo";
    }

    public String fullClassName()
    {
        return "iShare.rspMissionInfo";
    }
}
