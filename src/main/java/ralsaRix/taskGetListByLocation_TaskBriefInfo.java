/*
 * Describes one task in the location list reply: a numeric task id, a task number string, a
 * collection type, a track of points, lock and accept integers, and an order id. writeTo writes
 * the seven fields under tags 0 to 6 in declaration order, and readFrom reads them back in the
 * same order with each one marked required. The static track list holds one Point so the decoder
 * knows the element type of the list at tag 3. equals compares all seven fields.
 */
package ralsaRix;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class taskGetListByLocation_TaskBriefInfo extends JceStruct
        implements Cloneable {
    static int cache_collect_type = 0;
    /**
     * The one Point added in the static block below serves only as the element-type template for
     * decoding track.
     */
    static ArrayList<Point> cache_track = new ArrayList();

    static {
        Point point = new Point();
        cache_track.add(point);
    }

    /**
     * Default values: taskid is 0, taskno is the empty string, and orderid is -1, so an unfilled
     * record carries -1 as its order id.
     */
    public long taskid = 0;
    public String taskno = "";

    /**
     * collection type
     */
    public int collect_type = 0;

    /**
     * Starts as null, unlike taskno, until it is set or decoded.
     */
    public ArrayList<Point> track = null;

    public int lock = 0;

    public int accept = 0;

    public long orderid = -1;

    public taskGetListByLocation_TaskBriefInfo() {
    }

    /**
     * Parameters follow tag order, and each one is stored as given.
     */
    public taskGetListByLocation_TaskBriefInfo(long taskid, String taskno,
                                               int collect_type, ArrayList<Point> track, int lock, int accept, long orderid) {
        this.taskid = taskid;
        this.taskno = taskno;
        this.collect_type = collect_type;
        this.track = track;
        this.lock = lock;
        this.accept = accept;
        this.orderid = orderid;
    }


    public long getTaskid() {
        return taskid;
    }

    public void setTaskid(long taskid) {
        this.taskid = taskid;
    }


    public String getTaskno() {
        return taskno;
    }

    public void setTaskno(String taskno) {
        this.taskno = taskno;
    }


    public int getCollect_type() {
        return collect_type;
    }

    public void setCollect_type(int collect_type) {
        this.collect_type = collect_type;
    }


    public ArrayList<Point> getTrack() {
        return track;
    }

    public void setTrack(ArrayList<Point> track) {
        this.track = track;
    }


    public int getLock() {
        return lock;
    }

    public void setLock(int lock) {
        this.lock = lock;
    }


    public int getAccept() {
        return accept;
    }

    public void setAccept(int accept) {
        this.accept = accept;
    }


    public long getOrderid() {
        return orderid;
    }

    public void setOrderid(long orderid) {
        this.orderid = orderid;
    }


    public boolean equals(Object o) {
        if (o == null)
            return false;
        taskGetListByLocation_TaskBriefInfo t = (taskGetListByLocation_TaskBriefInfo) o;
        return (JceUtil.equals(this.taskid, t.taskid))
                && (JceUtil.equals(this.taskno, t.taskno))
                && (JceUtil.equals(this.collect_type, t.collect_type))
                && (JceUtil.equals(this.track, t.track))
                && (JceUtil.equals(this.lock, t.lock))
                && (JceUtil.equals(this.accept, t.accept))
                && (JceUtil.equals(this.orderid, t.orderid));
    }

    public int hashCode() {
        try {
            throw new Exception("Need define key first!");
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
        return 0;
    }

    public Object clone() {
        Object o = null;
        try {
            o = super.clone();
        }
        catch (CloneNotSupportedException ex) {
        }
        return o;
    }

    /**
     * Tag numbers 0 to 6 follow the field order; readFrom must keep the same numbers for every
     * field.
     */
    public void writeTo(JceOutputStream _os) {
        _os.write(this.taskid, 0);

        _os.write(this.taskno, 1);

        _os.write(this.collect_type, 2);

        // The list goes out under tag 3 together with its Point elements.
        _os.write(track, 3);

        _os.write(this.lock, 4);

        _os.write(this.accept, 5);

        _os.write(this.orderid, 6);

    }

    public void readFrom(JceInputStream _is) {
        this.taskid = _is.read(this.taskid, 0, true);

        // Strings are read with readString, which needs no template object.
        this.taskno = _is.readString(1, true);

        this.collect_type = _is.read(this.collect_type, 2, true);

        // cache_track supplies the Point element type; the raw cast drops the generic type.
        this.track = (ArrayList) _is.read(cache_track, 3, true);

        this.lock = _is.read(this.lock, 4, true);

        this.accept = _is.read(this.accept, 5, true);

        // The current orderid only selects the long overload; the decoded value replaces the -1
        // default.
        this.orderid = _is.read(this.orderid, 6, true);

    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(taskid, "taskid");
        _ds.display(taskno, "taskno");
        _ds.display(collect_type, "collect_type");
        _ds.display(track, "track");
        _ds.display(lock, "lock");
        _ds.display(accept, "accept");
        _ds.display(orderid, "orderid");
    }

    /**
     * Each value but orderid is passed true, so only the last field has no separator after it.
     */
    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(taskid, true);
        _ds.displaySimple(taskno, true);
        _ds.displaySimple(collect_type, true);

        _ds.displaySimple(track, true);
        _ds.displaySimple(lock, true);

        _ds.displaySimple(accept, true);

        _ds.displaySimple(orderid, false);

    }

    public String className() {
        return "ralsaRix.taskGetListByLocation_TaskBriefInfo";
    }

    public String fullClassName() {
        return "ralsaRix.taskGetListByLocation_TaskBriefInfo";
    }

}
