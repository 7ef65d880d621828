/*
 * Holds a task summary, with identifiers, flags, prices and point lists, and converts it to and
 * from the tagged Jce binary format. writeTo emits each field under a fixed tag from 0 to 13, and
 * readFrom reads the same tags back in the same order. For the Point lists and the single Point,
 * readFrom uses static sample objects, built once in the static block, as templates. When reading,
 * tags 0 to 8 are required and 9 to 13 optional, and writeTo skips tags 9 to 11 when their fields
 * are null, so both sides agree on which fields may be absent. display and displaySimple render
 * the same fields, in tag order, into a StringBuilder.
 */
package iShare;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class taskGetListByLocation_TaskBriefInfo extends JceStruct implements Cloneable
{

    /**
     * Starts every number at zero, every list and the Point at null and taskno as an empty string,
     * except orderid, which starts at -1; a fresh instance holds these values until readFrom or
     * the setters replace them.
     */
    public taskGetListByLocation_TaskBriefInfo()
    {
        taskid = 0L;
        taskno = "";
        collect_type = 0;
        track = null;
        lock = 0;
        accept = 0;
        orderid = -1L;
        price = 0.0D;
        extra_price = 0.0D;
        tracks = null;
        contour = null;
        central_point = null;
        link_num = 0;
        photo_limit = 0;
    }

    /**
     * Resets every field to the no-argument defaults and then overwrites each one with its
     * argument, so the result depends only on the arguments. The lists and the Point are stored as
     * the caller's own references, so later changes by the caller show up here and in writeTo.
     */
    public taskGetListByLocation_TaskBriefInfo(long taskid, String taskno, int collect_type, 
            ArrayList<Point> track, int lock, int accept, long orderid, double price, 
            double extra_price, ArrayList<ArrayList<Point>> tracks, ArrayList<Point> contour, Point central_point, int link_num, 
            int photo_limit)
    {
        this.taskid = 0L;
        this.taskno = "";
        this.collect_type = 0;
        this.track = null;
        this.lock = 0;
        this.accept = 0;
        this.orderid = -1L;
        this.price = 0.0D;
        this.extra_price = 0.0D;
        this.tracks = null;
        this.contour = null;
        this.central_point = null;
        this.link_num = 0;
        this.photo_limit = 0;
        this.taskid = taskid;
        this.taskno = taskno;
        this.collect_type = collect_type;
        this.track = track;
        this.lock = lock;
        this.accept = accept;
        this.orderid = orderid;
        this.price = price;
        this.extra_price = extra_price;
        this.tracks = tracks;
        this.contour = contour;
        this.central_point = central_point;
        this.link_num = link_num;
        this.photo_limit = photo_limit;
    }

    public long getTaskid()
    {
        return taskid;
    }

    public void setTaskid(long taskid)
    {
        this.taskid = taskid;
    }

    public String getTaskno()
    {
        return taskno;
    }

    public void setTaskno(String taskno)
    {
        this.taskno = taskno;
    }

    public int getCollect_type()
    {
        return collect_type;
    }

    public void setCollect_type(int collect_type)
    {
        this.collect_type = collect_type;
    }

    public ArrayList<Point> getTrack()
    {
        return track;
    }

    public void setTrack(ArrayList<Point> track)
    {
        this.track = track;
    }

    public int getLock()
    {
        return lock;
    }

    public void setLock(int lock)
    {
        this.lock = lock;
    }

    public int getAccept()
    {
        return accept;
    }

    public void setAccept(int accept)
    {
        this.accept = accept;
    }

    public long getOrderid()
    {
        return orderid;
    }

    public void setOrderid(long orderid)
    {
        this.orderid = orderid;
    }

    public double getPrice()
    {
        return price;
    }

    public void setPrice(double price)
    {
        this.price = price;
    }

    public double getExtra_price()
    {
        return extra_price;
    }

    public void setExtra_price(double extra_price)
    {
        this.extra_price = extra_price;
    }

    public ArrayList<ArrayList<Point>> getTracks()
    {
        return tracks;
    }

    public void setTracks(ArrayList<ArrayList<Point>> tracks)
    {
        this.tracks = tracks;
    }

    public ArrayList<Point> getContour()
    {
        return contour;
    }

    public void setContour(ArrayList<Point> contour)
    {
        this.contour = contour;
    }

    public Point getCentral_point()
    {
        return central_point;
    }

    public void setCentral_point(Point central_point)
    {
        this.central_point = central_point;
    }

    public int getLink_num()
    {
        return link_num;
    }

    public void setLink_num(int link_num)
    {
        this.link_num = link_num;
    }

    public int getPhoto_limit()
    {
        return photo_limit;
    }

    public void setPhoto_limit(int photo_limit)
    {
        this.photo_limit = photo_limit;
    }

    /**
     * Compares all fourteen fields pairwise with JceUtil.equals in declaration order, and the &&
     * chain returns false at the first field that differs.
     */
    public boolean equals(Object o)
    {
        if(o == null)
            return false;
        taskGetListByLocation_TaskBriefInfo t = (taskGetListByLocation_TaskBriefInfo)o;
        return JceUtil.equals(taskid, t.taskid) && JceUtil.equals(taskno, t.taskno) && JceUtil.equals(collect_type, t.collect_type) && JceUtil.equals(track, t.track) && JceUtil.equals(lock, t.lock) && JceUtil.equals(accept, t.accept) && JceUtil.equals(orderid, t.orderid) && JceUtil.equals(price, t.price) && JceUtil.equals(extra_price, t.extra_price) && JceUtil.equals(tracks, t.tracks) && JceUtil.equals(contour, t.contour) && JceUtil.equals(central_point, t.central_point) && JceUtil.equals(link_num, t.link_num) && JceUtil.equals(photo_limit, t.photo_limit);
    }

    public int hashCode()
    {
        try
        {
            throw new Exception("Need define key first!");
        }
        catch(Exception ex)
        {
            ex.printStackTrace();
        }
        return 0;
    }

    public Object clone()
    {
        Object o = null;
        try
        {
            o = super.clone();
        }
        catch(CloneNotSupportedException cnsex) { }
        return o;
    }

    /**
     * Tag numbers here must stay in step with readFrom and with whatever peer decodes this struct;
     * renumbering or reordering a field changes the bytes and breaks decoding on the other side.
     */
    public void writeTo(JceOutputStream _os)
    {
        _os.write(taskid, 0);
        _os.write(taskno, 1);
        _os.write(collect_type, 2);
        _os.write(track, 3);
        _os.write(lock, 4);
        _os.write(accept, 5);
        _os.write(orderid, 6);
        _os.write(price, 7);
        _os.write(extra_price, 8);
        // Only the three object fields at tags 9 to 11 are guarded. A null tracks, contour or
        // central_point is left out of the stream entirely, and readFrom still succeeds because it
        // treats those tags as optional.
        if(tracks != null)
            _os.write(tracks, 9);
        if(contour != null)
            _os.write(contour, 10);
        if(central_point != null)
            _os.write(central_point, 11);
        _os.write(link_num, 12);
        _os.write(photo_limit, 13);
    }

    // Sample values that tell readFrom the element types of the list fields
    static 
    {
        cache_track = new ArrayList<Point>();
        Point trackPoint = new Point();
        taskGetListByLocation_TaskBriefInfo.cache_track.add(trackPoint);
        cache_tracks = new ArrayList<ArrayList<Point>>();
        // tracks is a list of lists, so its template needs an inner list that itself holds a
        // Point, which describes both levels of nesting.
        ArrayList<Point> tracksEntry = new ArrayList<Point>();
        Point tracksPoint = new Point();
        tracksEntry.add(tracksPoint);
        taskGetListByLocation_TaskBriefInfo.cache_tracks.add(tracksEntry);
        cache_contour = new ArrayList<Point>();
        Point contourPoint = new Point();
        taskGetListByLocation_TaskBriefInfo.cache_contour.add(contourPoint);
        // Template for the single Point read at tag 11; it is not a list, so no wrapper is needed.
        cache_central_point = new Point();
    }

    /**
     * Reads the tags in the same order and with the same types that writeTo uses. Tags 0 to 8 are
     * marked required, so decoding stops with an error when one is missing, while 9 to 13 are
     * optional. For each primitive field, the field's current value is passed in as the default.
     * Object fields are read against the static templates.
     */
    public void readFrom(JceInputStream _is)
    {
        taskid = _is.read(taskid, 0, true);
        taskno = _is.readString(1, true);
        collect_type = _is.read(collect_type, 2, true);
        // Unchecked cast: the element type produced depends on the cache_track template.
        track = (ArrayList<Point>)_is.read(cache_track, 3, true);
        lock = _is.read(lock, 4, true);
        accept = _is.read(accept, 5, true);
        orderid = _is.read(orderid, 6, true);
        price = _is.read(price, 7, true);
        extra_price = _is.read(extra_price, 8, true);
        tracks = (ArrayList<ArrayList<Point>>)_is.read(cache_tracks, 9, false);
        contour = (ArrayList<Point>)_is.read(cache_contour, 10, false);
        central_point = (Point)_is.read(cache_central_point, 11, false);
        // link_num and photo_limit are optional even though writeTo always writes them, so streams
        // that lack tags 12 and 13 still decode.
        link_num = _is.read(link_num, 12, false);
        photo_limit = _is.read(photo_limit, 13, false);
    }

    /**
     * Writes each field with its name label, in tag order, at the given nesting level.
     */
    public void display(StringBuilder sb, int level)
    {
        JceDisplayer _ds = new JceDisplayer(sb, level);
        _ds.display(taskid, "taskid");
        _ds.display(taskno, "taskno");
        _ds.display(collect_type, "collect_type");
        _ds.display(track, "track");
        _ds.display(lock, "lock");
        _ds.display(accept, "accept");
        _ds.display(orderid, "orderid");
        _ds.display(price, "price");
        _ds.display(extra_price, "extra_price");
        _ds.display(tracks, "tracks");
        _ds.display(contour, "contour");
        _ds.display(central_point, "central_point");
        _ds.display(link_num, "link_num");
        _ds.display(photo_limit, "photo_limit");
    }

    /**
     * Same fields without name labels; every call passes true except the last, which passes false
     * to mark photo_limit as the final entry.
     */
    public void displaySimple(StringBuilder sb, int level)
    {
        JceDisplayer _ds = new JceDisplayer(sb, level);
        _ds.displaySimple(taskid, true);
        _ds.displaySimple(taskno, true);
        _ds.displaySimple(collect_type, true);
        _ds.displaySimple(track, true);
        _ds.displaySimple(lock, true);
        _ds.displaySimple(accept, true);
        _ds.displaySimple(orderid, true);
        _ds.displaySimple(price, true);
        _ds.displaySimple(extra_price, true);
        _ds.displaySimple(tracks, true);
        _ds.displaySimple(contour, true);
        _ds.displaySimple(central_point, true);
        _ds.displaySimple(link_num, true);
        _ds.displaySimple(photo_limit, false);
    }

    /**
     * className and fullClassName return the same package-qualified string.
     */
    public String className()
    {
        return "iShare.taskGetListByLocation_TaskBriefInfo";
    }

    public String fullClassName()
    {
        return "iShare.taskGetListByLocation_TaskBriefInfo";
    }

    public long taskid;
    public String taskno;
    public int collect_type;
    public ArrayList<Point> track;
    public int lock;
    public int accept;
    /**
     * Defaults to -1 in both constructors, unlike the other numeric fields, which default to zero.
     */
    public long orderid;
    public double price;
    public double extra_price;
    /**
     * Together with contour and central_point, written only when non-null and read as optional
     * tags 9 to 11.
     */
    public ArrayList<ArrayList<Point>> tracks;
    public ArrayList<Point> contour;
    public Point central_point;
    public int link_num;
    public int photo_limit;
    static int cache_collect_type;
    static ArrayList<Point> cache_track;
    static ArrayList<ArrayList<Point>> cache_tracks;
    static ArrayList<Point> cache_contour;
    static Point cache_central_point;
}
