/*
 * Carries a list of poiUserActivity entries as the only field, tag 0, of a JCE struct. writeTo
 * sends the list, and readFrom rebuilds it with the static template list, whose one element gives
 * the stream the element type. equals compares the two lists through JceUtil.
 */
package iShare;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

/**
 * The user's activities.
 */
public final class uRspUserGetActivitiesList extends JceStruct implements Cloneable {
    /**
     * Null until set or decoded; an instance built with the no-argument constructor holds no list
     * at all.
     */
    public ArrayList<poiUserActivity> tasksList = null;

    public uRspUserGetActivitiesList() {
    }

    public uRspUserGetActivitiesList(ArrayList<poiUserActivity> tasksList) {
        // The list reference is kept as given, so the caller and this struct share it.
        this.tasksList = tasksList;
    }

    public ArrayList<poiUserActivity> getTasksList() {
        return tasksList;
    }

    public void setTasksList(ArrayList<poiUserActivity> tasksList) {
        this.tasksList = tasksList;
    }

    @Override
    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }
        uRspUserGetActivitiesList t = (uRspUserGetActivitiesList) o;
        return JceUtil.equals(this.tasksList, t.tasksList);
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
            // Shallow copy: the clone shares the same tasksList object with the source.
            o = super.clone();
        } catch (CloneNotSupportedException ex) {
            assert false; // impossible
        }
        return o;
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        _os.write(tasksList, 0);
    }

    static ArrayList<poiUserActivity> cache_tasksList;

    static {
        ArrayList<poiUserActivity> __t_tasksList = new ArrayList<poiUserActivity>();
        // A single default element is enough for the reader to learn the element type.
        poiUserActivity __e1 = new poiUserActivity();
        __t_tasksList.add(__e1);
        cache_tasksList = __t_tasksList;
    }

    @Override
    public void readFrom(JceInputStream _is) {
        // A missing tag 0 makes decoding fail because the field is required.
        this.tasksList = (ArrayList<poiUserActivity>) _is.read(cache_tasksList, 0, true);
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(tasksList, "tasksList");
    }

    @Override
    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(tasksList, false);
    }

    @Override
    public String className() {
        return "iShare.uRspUserGetActivitiesList";
    }

    @Override
    public String fullClassName() {
        return "iShare.uRspUserGetActivitiesList";
    }
}
