/*
 * Carries a street-track reply as a JCE struct: a rspInfo status, two lists of Point named tracks
 * and tracks_angle, and three ints lock, accept and task_type, on tags 0 to 5. Tags 0 to 2 must be
 * present when decoding. The three ints are optional and keep their current values when missing.
 * Each static list prototype gets one Point from a static initializer, so the decoder has a sample
 * element to build list entries from. display and displaySimple print the same six fields in tag
 * order.
 */
package iShare;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class getStreetTrackRsp extends JceStruct implements
        Cloneable {

    /**
     * Shared type prototype for the rspInfo read on tag 0.
     */
    static rspInfo cache_rspMsg = new rspInfo();
    public rspInfo rspMsg = null;
    /**
     * List prototype for tag 1. The static block below puts a single Point in it because an empty
     * prototype gives the decoder no sample to build entries from.
     */
    static ArrayList<Point> cache_tracks = new ArrayList<Point>();

    static {
        Point tmp = new Point();
        cache_tracks.add(tmp);
    }
    public ArrayList<Point> tracks = null;
    /**
     * A separate prototype for tag 2, seeded the same way with one Point.
     */
    static ArrayList<Point> cache_tracks_angle = new ArrayList<Point>();

    static {
        Point tmp = new Point();
        cache_tracks_angle.add(tmp);
    }
    public ArrayList<Point> tracks_angle = null;
    /**
     * lock, accept and task_type are optional on decode, so these 0 defaults are what a fresh
     * object keeps when tags 3 to 5 are absent.
     */
    public int lock = 0;
    public int accept = 0;
    public int task_type = 0;

    public getStreetTrackRsp() {
    }

    /**
     * Arguments follow tag order 0 to 5, and the lists are stored as passed.
     */
    public getStreetTrackRsp(rspInfo rspMsg,
            ArrayList<Point> tracks,
            ArrayList<Point> tracks_angle,
            int lock,
            int accept,
            int task_type) {
        this.rspMsg = rspMsg;
        this.tracks = tracks;
        this.tracks_angle = tracks_angle;
        this.lock = lock;
        this.accept = accept;
        this.task_type = task_type;
    }

    public rspInfo getRspMsg() {
        return rspMsg;
    }

    public void setRspMsg(rspInfo rspMsg) {
        this.rspMsg = rspMsg;
    }

    public ArrayList<Point> getTracks() {
        return tracks;
    }

    public void setTracks(ArrayList<Point> tracks) {
        this.tracks = tracks;
    }

    public ArrayList<Point> getTracks_angle() {
        return tracks_angle;
    }

    public void setTracks_angle(ArrayList<Point> tracks_angle) {
        this.tracks_angle = tracks_angle;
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

    public int getTask_type() {
        return task_type;
    }

    public void setTask_type(int task_type) {
        this.task_type = task_type;
    }

    @Override
    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }

        getStreetTrackRsp t = (getStreetTrackRsp) o;
        // The lists are compared with JceUtil.equals, so both the order of the elements and each
        // Point's own equality decide the result.
        return (JceUtil.equals(this.rspMsg, t.rspMsg)
                && JceUtil.equals(this.tracks, t.tracks)
                && JceUtil.equals(this.tracks_angle, t.tracks_angle)
                && JceUtil.equals(this.lock, t.lock)
                && JceUtil.equals(this.accept, t.accept)
                && JceUtil.equals(this.task_type, t.task_type));
    }

    @Override
    public int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    @Override
    public Object clone() {
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException e) {
        }
        return o;
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        _os.write(rspMsg, 0);
        // Each list goes out whole on its tag, with every element written as a Point struct.
        _os.write(tracks, 1);
        _os.write(tracks_angle, 2);
        _os.write(lock, 3);
        _os.write(accept, 4);
        _os.write(task_type, 5);
    }

    @Override
    public void readFrom(JceInputStream _is) {
        this.rspMsg = (rspInfo) _is.read(cache_rspMsg, 0, true);
        // The decoder returns a list built from the prototype's sample element, and the cast types
        // it as ArrayList<Point>. Both lists are required, so a reply lacking either tag fails to
        // decode.
        this.tracks = (ArrayList<Point>) _is.read(cache_tracks, 1, true);
        this.tracks_angle = (ArrayList<Point>) _is.read(cache_tracks_angle, 2, true);
        // Optional reads. When a tag is missing, the value already in the field is returned. For
        // example, a new object decoded without tag 4 keeps accept at 0.
        this.lock = (int) _is.read(lock, 3, false);
        this.accept = (int) _is.read(accept, 4, false);
        this.task_type = (int) _is.read(task_type, 5, false);
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        // Prints each field with its name, including both lists, at the given indent level.
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(rspMsg, "rspMsg");
        _ds.display(tracks, "tracks");
        _ds.display(tracks_angle, "tracks_angle");
        _ds.display(lock, "lock");
        _ds.display(accept, "accept");
        _ds.display(task_type, "task_type");
    }

    @Override
    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        // Compact form. Every value except task_type is followed by a separator.
        _ds.displaySimple(rspMsg, true);
        _ds.displaySimple(tracks, true);
        _ds.displaySimple(tracks_angle, true);
        _ds.displaySimple(lock, true);
        _ds.displaySimple(accept, true);
        _ds.displaySimple(task_type, false);
    }

    public String className() {
        // Returns the same name as fullClassName.
        return "iShare.getStreetTrackRsp";
    }

    public String fullClassName() {
        return "iShare.getStreetTrackRsp";
    }
}
