/*
 * Holds one request with a user id, task number and name, activity number, reward score and task
 * id, and converts it to and from the JCE tagged binary format. writeTo and readFrom must give
 * each field the same tag, 0 through 5 in declaration order. Tags 0–4 are read as required and tag
 * 5 as optional, and writeTo skips tag 5 when task_id is null. display and displaySimple render
 * the same six fields, in the same order, into a StringBuilder.
 */
package iShare;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

/**
 * 活动中心接口请求
 */
public final class ActiveRequest extends JceStruct implements Cloneable {

    /**
     * Strings start empty rather than null, so a fresh instance writes all six tags, including the
     * optional task_id.
     */
    public ActiveRequest()
    {
        uid = "";
        tid = 0;
        tname = "";
        proj = 0;
        score = 0;
        task_id = "";
    }

    /**
     * Stores the arguments as given; a null task_id here makes writeTo omit tag 5.
     */
    public ActiveRequest(String uid, int tid, String tname, int proj, int score, String task_id)
    {
        this.uid = uid;
        this.tid = tid;
        this.tname = tname;
        this.proj = proj;
        this.score = score;
        this.task_id = task_id;
    }

    public String getUid()
    {
        return uid;
    }

    public void setUid(String uid)
    {
        this.uid = uid;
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

    public int getProj()
    {
        return proj;
    }

    public void setProj(int proj)
    {
        this.proj = proj;
    }

    public int getScore()
    {
        return score;
    }

    public void setScore(int score)
    {
        this.score = score;
    }

    public String getTask_id()
    {
        return task_id;
    }

    /**
     * Setting null drops tag 5 from the next writeTo.
     */
    public void setTask_id(String task_id)
    {
        this.task_id = task_id;
    }

    @Override
    public boolean equals(Object o)
    {
        if (o == null)
        {
            return false;
        }

        ActiveRequest t = (ActiveRequest)o;
        // Equal only when all six fields match, compared pair by pair through JceUtil.equals.
        return (
            JceUtil.equals(this.uid, t.uid)
            && JceUtil.equals(this.tid, t.tid)
            && JceUtil.equals(this.tname, t.tname)
            && JceUtil.equals(this.proj, t.proj)
            && JceUtil.equals(this.score, t.score)
            && JceUtil.equals(this.task_id, t.task_id)
        );
    }

    @Override
    public int hashCode()
    {
        // Returns 0 for every instance and prints a stack trace each time it is called.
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

    @Override
    public Object clone()
    {
        Object o = null;
        try
        {
            // On CloneNotSupportedException the method returns null instead of throwing.
            o = (ActiveRequest) super.clone();
        }
        catch (CloneNotSupportedException ex)
        {
        }
        return o;
    }

    @Override
    public void writeTo(JceOutputStream _os)
    {
        // Tag numbers here must match readFrom, or data written by one side cannot be decoded by
        // the other.
        _os.write(uid, 0);
        _os.write(tid, 1);
        _os.write(tname, 2);
        _os.write(proj, 3);
        _os.write(score, 4);
        // task_id is the only optional field, so it is written only when set.
        if (null != task_id)
        {
            _os.write(task_id, 5);
        }
    }

    static int cache_proj;

    @Override
    public void readFrom(JceInputStream _is)
    {
        // The true flag marks tags 0–4 as required; passing the current field value to read
        // selects the int overload.
        uid = _is.readString(0, true);
        tid = _is.read(tid, 1, true);
        tname = _is.readString(2, true);
        proj = _is.read(proj, 3, true);
        score = _is.read(score, 4, true);
        // Tag 5 is read with the flag false, matching its conditional write.
        task_id = _is.readString(5, false);
    }

    @Override
    public void display(StringBuilder _os, int _level)
    {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(uid, "uid");
        _ds.display(tid, "tid");
        _ds.display(tname, "tname");
        _ds.display(proj, "proj");
        _ds.display(score, "score");
        _ds.display(task_id, "task_id");
    }

    @Override
    public void displaySimple(StringBuilder _os, int _level)
    {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        // Every field but the last passes true; keep the final field's flag false when adding
        // fields.
        _ds.displaySimple(uid, true);
        _ds.displaySimple(tid, true);
        _ds.displaySimple(tname, true);
        _ds.displaySimple(proj, true);
        _ds.displaySimple(score, true);
        _ds.displaySimple(task_id, false);
    }

    /**
     * uid
     */
    public String uid;

    /**
     * task id
     */
    public int tid;

    /**
     * 任务名称
     */
    public String tname;

    /**
     * 活动编号
     */
    public int proj;

    /**
     * 活动奖励积分
     */
    public int score;

    /**
     * 活动任务id
     */
    public String task_id;

    /**
     * Returns the package-qualified name; fullClassName returns the same string.
     */
    public String className()
    {
        return "iShare.ActiveRequest";
    }

    public String fullClassName()
    {
        return "iShare.ActiveRequest";
    }
}
