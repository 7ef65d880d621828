/*
 * Carries a task id string and an int city code as a JCE struct. writeTo encodes them under tags 0
 * and 1, and readFrom decodes both back as required tags. Callers build an instance with either
 * constructor or the setters, then serialize it with writeTo or fill it from a stream with
 * readFrom. display and displaySimple render the same two fields as debugging text.
 */
package ralsaRix;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class poigetTaskDetailReq extends JceStruct
        implements Cloneable
{

    public poigetTaskDetailReq()
    {
        taskid = "";
        citycode = 0;
    }

    /**
     * The arguments overwrite the defaults set just above, so a null taskid is stored as null
     * rather than as an empty string.
     */
    public poigetTaskDetailReq(String taskid, int citycode)
    {
        this.taskid = "";
        this.citycode = 0;
        this.taskid = taskid;
        this.citycode = citycode;
    }

    public String getTaskid()
    {
        return taskid;
    }

    public void setTaskid(String taskid)
    {
        this.taskid = taskid;
    }

    public int getCitycode()
    {
        return citycode;
    }

    public void setCitycode(int citycode)
    {
        this.citycode = citycode;
    }

    @Override
    public boolean equals(Object o)
    {
        if (o == null)
        {
            return false;
        }
        poigetTaskDetailReq poigettaskdetailreq = (poigetTaskDetailReq) o;
        return JceUtil.equals(taskid, poigettaskdetailreq.taskid) && JceUtil.equals(citycode, poigettaskdetailreq.citycode);
    }

    @Override
    public int hashCode()
    {
        // Always returns 0, after printing the stack trace of an exception it throws and catches
        // itself.
        try
        {
            throw new Exception("Need define key first!");
        } catch (Exception exception)
        {
            exception.printStackTrace();
        }
        return 0;
    }

    @Override
    public Object clone()
    {
        Object obj = null;
        try
        {
            // Null is returned only if super.clone() throws CloneNotSupportedException.
            obj = super.clone();
        } catch (CloneNotSupportedException cloneNotSupportedException)
        {
        }
        return obj;
    }

    @Override
    public void writeTo(JceOutputStream jceOutputStream)
    {
        // These tag numbers must match the ones readFrom uses.
        jceOutputStream.write(taskid, 0);
        jceOutputStream.write(citycode, 1);
    }

    @Override
    public void readFrom(JceInputStream jceInputStream)
    {
        // Both tags are required; passing the current citycode tells the stream to decode an int.
        taskid = jceInputStream.readString(0, true);
        citycode = jceInputStream.read(citycode, 1, true);
    }

    @Override
    public void display(StringBuilder stringBuilder, int i)
    {
        JceDisplayer jceDisplayer = new JceDisplayer(stringBuilder, i);
        jceDisplayer.display(taskid, "taskid");
        jceDisplayer.display(citycode, "citycode");
    }

    @Override
    public void displaySimple(StringBuilder stringBuilder, int i)
    {
        JceDisplayer jceDisplayer = new JceDisplayer(stringBuilder, i);
        // The boolean says whether a separator follows the value; only the last field passes
        // false.
        jceDisplayer.displaySimple(taskid, true);
        jceDisplayer.displaySimple(citycode, false);
    }

    public String className()
    {
        return "ralsaRix.poigetTaskDetailReq";
    }

    public String fullClassName()
    {
        return "ralsaRix.poigetTaskDetailReq";
    }

    public String taskid;
    public int citycode;
}
