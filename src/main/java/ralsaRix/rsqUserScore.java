/*
 * Holds a user's score reply for the Jce protocol: openid, level, score total, a list of taskScore
 * entries, a task count and an rspInfo status. writeTo encodes the fields under tags 0 to 5, and
 * readFrom decodes them from the same tags in the same order, so the two methods must change
 * together. The static samples for the task list and the status are shared by all instances and
 * only guide the reader's typing. equals and both display methods cover the same six fields in tag
 * order.
 */
package ralsaRix;

/**
 * 返回用户积分与任务信息
 */
public final class rsqUserScore extends com.qq.taf.jce.JceStruct implements Cloneable {

    public  rsqUserScore()
    {
    }

    /**
     * Arguments are stored directly. The tasklist passed in is the same list object the struct
     * then holds, not a copy.
     */
    public  rsqUserScore(String openid, int level, int scores, java.util.ArrayList<taskScore> tasklist, int count, rspInfo rspMsg)
    {
        this.openid = openid;
        this.level = level;
        this.scores = scores;
        this.tasklist = tasklist;
        this.count = count;
        this.rspMsg = rspMsg;
    }

    /**
     * 用户openid
     */
    public String openid = "";

    public String getOpenid()
    {
        return openid;
    }

    public void setOpenid(String openid)
    {
        this.openid = openid;
    }
    /**
     * 用户等级
     */
    public int level = 0;

    public int getLevel()
    {
        return level;
    }

    public void setLevel(int level)
    {
        this.level = level;
    }
    /**
     * 用户积分
     */
    public int scores = 0;

    public int getScores()
    {
        return scores;
    }

    public void setScores(int scores)
    {
        this.scores = scores;
    }
    /**
     * 任务列表
     */
    public java.util.ArrayList<taskScore> tasklist = null;

    public java.util.ArrayList<taskScore> getTasklist()
    {
        return tasklist;
    }

    public void setTasklist(java.util.ArrayList<taskScore> tasklist)
    {
        this.tasklist = tasklist;
    }
    /**
     * 本次任务数统计
     */
    public int count = 0;

    public int getCount()
    {
        return count;
    }

    public void setCount(int count)
    {
        this.count = count;
    }
    /**
     * 返回码及其描述
     */
    public rspInfo rspMsg = null;

    public rspInfo getRspMsg()
    {
        return rspMsg;
    }

    public void setRspMsg(rspInfo rspMsg)
    {
        this.rspMsg = rspMsg;
    }

    public  boolean equals(Object o)
    {
        // Returns false for null. Otherwise every field must match under JceUtil.equals for the
        // result to be true.
        if (o == null)
        {
            return false;
        }

        rsqUserScore t = (rsqUserScore) o;
        return (com.qq.taf.jce.JceUtil.equals(this.openid, t.openid))
                && (com.qq.taf.jce.JceUtil.equals(this.level, t.level))
                && (com.qq.taf.jce.JceUtil.equals(this.scores, t.scores))
                && (com.qq.taf.jce.JceUtil.equals(this.tasklist, t.tasklist))
                && (com.qq.taf.jce.JceUtil.equals(this.count, t.count))
                && (com.qq.taf.jce.JceUtil.equals(this.rspMsg, t.rspMsg));
    }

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

    public Object clone()
    {
        // Returned as null when the superclass clone throws CloneNotSupportedException.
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

    public void writeTo(com.qq.taf.jce.JceOutputStream _os)
    {
        // Field-to-tag mapping: openid 0, level 1, scores 2, tasklist 3, count 4, rspMsg 5.
        // readFrom relies on exactly this mapping.
        _os.write(openid, 0);
        _os.write(level, 1);
        _os.write(scores, 2);
        _os.write(tasklist, 3);
        _os.write(count, 4);
        _os.write(rspMsg, 5);
    }

    /**
     * Static sample list for tag 3. The single taskScore added in the static block gives the
     * reader an element to model list entries on.
     */
    static java.util.ArrayList<taskScore> cache_tasklist = new java.util.ArrayList<taskScore> ();

    static
    {
        cache_tasklist.add(new taskScore());
    }
    static rspInfo cache_rspMsg = new rspInfo();
    public void readFrom(com.qq.taf.jce.JceInputStream _is)
    {
        // openid goes through readString rather than the generic read, since strings have no
        // sample value here. All six reads pass true as the required flag.
        this.openid = _is.readString(0, true);
        this.level = (int) _is.read(level, 1, true);
        this.scores = (int) _is.read(scores, 2, true);
        // Casts the reader's result back to the list type, replacing any tasklist this object
        // already had.
        this.tasklist = (java.util.ArrayList<taskScore>) _is.read(cache_tasklist, 3, true);
        this.count = (int) _is.read(count, 4, true);
        this.rspMsg = (rspInfo) _is.read(cache_rspMsg, 5, true);
    }

    public void display(java.lang.StringBuilder _os, int _level)
    {
        com.qq.taf.jce.JceDisplayer _ds = new com.qq.taf.jce.JceDisplayer(_os, _level);
        _ds.display(openid, "openid");
        _ds.display(level, "level");
        _ds.display(scores, "scores");
        _ds.display(tasklist, "tasklist");
        _ds.display(count, "count");
        _ds.display(rspMsg, "rspMsg");
    }

    public void displaySimple(java.lang.StringBuilder _os, int _level)
    {
        com.qq.taf.jce.JceDisplayer _ds = new com.qq.taf.jce.JceDisplayer(_os, _level);
        // Only the final field, rspMsg, passes false. A new trailing field should take false
        // instead, with rspMsg then passing true.
        _ds.displaySimple(openid, true);
        _ds.displaySimple(level, true);
        _ds.displaySimple(scores, true);
        _ds.displaySimple(tasklist, true);
        _ds.displaySimple(count, true);
        _ds.displaySimple(rspMsg, false);
    }
    public String className()
    {
        // Same literal as fullClassName. Both must follow any rename or package move.
        return "ralsaRix.rsqUserScore";
    }
    public String fullClassName()
    {
        return "ralsaRix.rsqUserScore";
    }

}
