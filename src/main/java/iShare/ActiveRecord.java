/*
 * Describes one activity record as a JCE struct on tags 0 to 4: tid, tname, a score, a record time
 * string and an id. The first four fields are written on every call and are required when
 * decoding. id is optional: writeTo skips it when null and readFrom accepts its absence. These
 * records travel as list elements inside ActiveRecordResponse.
 */
package iShare;

public final class ActiveRecord extends com.qq.taf.jce.JceStruct implements Cloneable
{

    /**
     * Defaults use empty strings, so id is non-null and gets written unless it is later set to
     * null.
     */
    public ActiveRecord()
    {
        tid = 0;
        tname = "";
        score = 0;
        record_time = "";
        id = "";
    }

    public ActiveRecord(int tid,String tname,int score,String record_time,String id)
    {
        this.tid = tid;
        this.tname = tname;
        this.score = score;
        this.record_time = record_time;
        this.id = id;
    }

    public int getTid()
    {
        return tid;
    }

    public void setTid(int tid)
    {
        this.tid = tid;
    }

    public String getTname()
    {
        return tname;
    }

    public void setTname(String tname)
    {
        this.tname = tname;
    }

    public int getScore()
    {
        return score;
    }

    public void setScore(int score)
    {
        this.score = score;
    }

    public String getRecord_time()
    {
        return record_time;
    }

    public void setRecord_time(String record_time)
    {
        this.record_time = record_time;
    }

    public String getId()
    {
        return id;
    }

    public void setId(String id)
    {
        this.id = id;
    }

    public boolean equals(Object o)
    {
        if (o == null)
        {
            return false;
        }
        // Unchecked cast; null returns false, and all five fields must match for true.
        ActiveRecord t = (ActiveRecord) o;
        return (com.qq.taf.jce.JceUtil.equals(this.tid, t.tid))
                && (com.qq.taf.jce.JceUtil.equals(this.tname, t.tname))
                && (com.qq.taf.jce.JceUtil.equals(this.score, t.score))
                && (com.qq.taf.jce.JceUtil.equals(this.record_time, t.record_time))
                && (com.qq.taf.jce.JceUtil.equals(this.id, t.id));
    }

    /**
     * Prints a stack trace on each call and returns 0 for every instance.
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
     * Shallow copy via Object.clone; the strings are shared references, and null is returned if
     * cloning is refused.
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
     * tname and record_time are written without a null check; only id on tag 4 is guarded.
     */
    public void writeTo(com.qq.taf.jce.JceOutputStream _os)
    {
        _os.write(tid, 0);
        _os.write(tname, 1);
        _os.write(score, 2);
        _os.write(record_time, 3);
        if (null != id)
        {
            _os.write(id, 4);
        }
    }

    /**
     * Tags 0 to 3 are required. id is read with the flag false, so a record without tag 4 still
     * decodes.
     */
    public void readFrom(com.qq.taf.jce.JceInputStream _is)
    {
        tid = _is.read(tid, 0, true);
        tname = _is.readString(1, true);
        score = _is.read(score, 2, true);
        record_time = _is.readString(3, true);
        id = _is.readString(4, false);
    }

    public void display(StringBuilder _os, int _level)
    {
        com.qq.taf.jce.JceDisplayer _ds = new com.qq.taf.jce.JceDisplayer(_os, _level);
        _ds.display(tid, "tid");
        _ds.display(tname, "tname");
        _ds.display(score, "score");
        _ds.display(record_time, "record_time");
        _ds.display(id, "id");
    }

    /**
     * Fields print in tag order, with a separator after every field except id.
     */
    public void displaySimple(StringBuilder _os, int _level)
    {
        com.qq.taf.jce.JceDisplayer _ds = new com.qq.taf.jce.JceDisplayer(_os, _level);
        _ds.displaySimple(tid, true);
        _ds.displaySimple(tname, true);
        _ds.displaySimple(score, true);
        _ds.displaySimple(record_time, true);
        _ds.displaySimple(id, false);
    }

    public String className()
    {
        return "iShare.ActiveRecord";
    }

    public String fullClassName()
    {
        return "iShare.ActiveRecord";
    }

    public int tid;

    public String tname;

    public int score;

    public String record_time;

    public String id;
}
