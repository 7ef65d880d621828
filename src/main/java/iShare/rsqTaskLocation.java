/*
 * Carries the final task location upload as a JCE struct: a task number, name and address, a
 * distance, start and end Points, a track list of Points, a mileage, an int type, a collect-type
 * string and an rspInfo status. writeTo emits these under tags 0 to 10, and readFrom reads the
 * same tags in order. Only taskno and rspMsg are required when reading. writeTo leaves out every
 * reference field except taskno and rspMsg when it is null. Static samples give readFrom the types
 * of the nested Points, the Point list and rspMsg.
 */
package iShare;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

/**
 * 上传最后的数据
 */
public final class rsqTaskLocation extends JceStruct implements Cloneable{

    public String taskno="";

    public String name="";

    public String address="";

    public double distance = 0.0D;

    public Point start = null;

    public Point end = null;

    /**
     * Left null by default, so a freshly built instance writes no tag 6 until a list is set.
     */
    public ArrayList<Point> track = null;

    public double mile = 0.0D;

    public int type = 0;

    public String collecttype="";

    public rspInfo rspMsg = null;

    public rsqTaskLocation() {
    }

    public rsqTaskLocation(String taskno, String name, String address, double distance, Point start, Point end, ArrayList<Point> track, double mile, int type, String collecttype, rspInfo rspMsg) {
        this.taskno = taskno;
        this.name = name;
        this.address = address;
        this.distance = distance;
        this.start = start;
        this.end = end;
        this.track = track;
        this.mile = mile;
        this.type = type;
        this.collecttype = collecttype;
        this.rspMsg = rspMsg;
    }

    public String getTaskno() {
        return taskno;
    }

    public void setTaskno(String taskno) {
        this.taskno = taskno;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public double getDistance() {
        return distance;
    }

    public void setDistance(double distance) {
        this.distance = distance;
    }

    public Point getStart() {
        return start;
    }

    public void setStart(Point start) {
        this.start = start;
    }

    public Point getEnd() {
        return end;
    }

    public void setEnd(Point end) {
        this.end = end;
    }

    public ArrayList<Point> getTrack() {
        return track;
    }

    public void setTrack(ArrayList<Point> track) {
        this.track = track;
    }

    public double getMile() {
        return mile;
    }

    public void setMile(double mile) {
        this.mile = mile;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getCollecttype() {
        return collecttype;
    }

    public void setCollecttype(String collecttype) {
        this.collecttype = collecttype;
    }

    public rspInfo getRspMsg() {
        return rspMsg;
    }

    public void setRspMsg(rspInfo rspMsg) {
        this.rspMsg = rspMsg;
    }

    @Override
    public boolean equals(Object obj) {
        if(obj==null){
            return false;
        }
        rsqTaskLocation rsqTaskLocation = (rsqTaskLocation)obj;
        // All eleven fields, the track list included, are compared with JceUtil.equals; evaluation
        // stops at the first mismatch.
        return(JceUtil.equals(this.taskno,rsqTaskLocation.taskno)) && (JceUtil.equals(this.name,rsqTaskLocation.name)) && (JceUtil.equals(this.address,rsqTaskLocation.address)) && (JceUtil.equals(this.distance,rsqTaskLocation.distance)) && (JceUtil.equals(this.start,rsqTaskLocation.start)) && (JceUtil.equals(this.end,rsqTaskLocation.end)) && (JceUtil.equals(this.track,rsqTaskLocation.track)) && (JceUtil.equals(this.mile,rsqTaskLocation.mile)) && (JceUtil.equals(this.type,rsqTaskLocation.type)) && (JceUtil.equals(this.collecttype,rsqTaskLocation.collecttype)) && (JceUtil.equals(this.rspMsg,rsqTaskLocation.rspMsg));
    }

    @Override
    public int hashCode() {
        try {
            // Gives 0 for every instance and prints a stack trace on each call.
            throw new Exception("Need define key first!");
        } catch (Exception ex) {
            ex.printStackTrace();
            return 0;
        }
    }

    @Override
    public java.lang.Object clone(){
        java.lang.Object o=null;
        try{
            o=(Object) super.clone();
        }catch(CloneNotSupportedException ex){

        }
        return o;
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        // taskno and rspMsg are written without null checks since readFrom requires tags 0 and 10;
        // the primitives at tags 3, 7 and 8 are also always written.
        _os.write(taskno, 0);
        if (null != name) {
            _os.write(name, 1);
        }
        if (null != address) {
            _os.write(address, 2);
        }
        _os.write(distance, 3);
        if (null != start) {
            _os.write(start, 4);
        }
        if (null != end) {
            _os.write(end, 5);
        }
        // A null track means no tag 6 is sent, and readFrom accepts that because it reads tag 6 as
        // optional.
        if (null != track) {
            _os.write(track, 6);
        }
        _os.write(mile, 7);
        _os.write(type, 8);
        if (null != collecttype) {
            _os.write(collecttype, 9);
        }
        _os.write(rspMsg, 10);
    }

    @Override
    public void readFrom(JceInputStream _is) {
        // The true flag makes tag 0 mandatory, so a stream without a task number cannot fill this
        // struct.
        this.taskno = _is.readString(0, true);
        this.name = _is.readString(1, false);
        this.address = _is.readString(2, false);
        // For the optional primitive tags 3, 7 and 8, the current field value is passed in; if a
        // tag is absent, that value stays, for example 0.0 on a new instance.
        this.distance = _is.read(this.distance ,3 ,false);
        this.start = (Point) _is.read(cache_start, 4, false);
        this.end = (Point) _is.read(cache_end, 5, false);
        // cache_track, a one-element list, supplies the element type; the cast to ArrayList<Point>
        // is unchecked.
        this.track = (ArrayList<Point>) _is.read(cache_track, 6, false);
        this.mile = _is.read(this.mile ,7 ,false);
        this.type = _is.read(this.type ,8 ,false);
        this.collecttype = _is.readString(9, false);
        // rspMsg is the only required tag after taskno, so tag 10 must be present.
        this.rspMsg = (rspInfo) _is.read(cache_rspMsg, 10, true);
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(taskno, "taskno");
        _ds.display(name, "name");
        _ds.display(address, "address");
        _ds.display(distance, "distance");
        _ds.display(start, "start");
        _ds.display(end, "end");
        _ds.display(track, "track");
        _ds.display(mile, "mile");
        _ds.display(type, "type");
        _ds.display(collecttype, "collecttype");
        _ds.display(rspMsg, "rspMsg");
    }

    @Override
    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        // Prints the fields in tag order, with a separator after each one except rspMsg, the last.
        _ds.displaySimple(taskno, true);
        _ds.displaySimple(name, true);
        _ds.displaySimple(address, true);
        _ds.displaySimple(distance, true);
        _ds.displaySimple(start, true);
        _ds.displaySimple(end, true);
        _ds.displaySimple(track, true);
        _ds.displaySimple(mile, true);
        _ds.displaySimple(type, true);
        _ds.displaySimple(collecttype, true);
        _ds.displaySimple(rspMsg, false);
    }

    public String className()
    {
        return "iShare.rsqTaskLocation";
    }

    public String fullClassName()
    {
        return "iShare.rsqTaskLocation";
    }

    /**
     * Type sample for readFrom at tag 4, shared by all instances; cache_end plays the same role
     * for tag 5.
     */
    static Point cache_start = new Point();

    static Point cache_end = new Point();

    static ArrayList<Point> cache_track;
    static {
        // one sample element tells the stream the list's element type
        cache_track = new ArrayList<Point>();
        Point point = new Point();
        cache_track.add(point);
    }
    static int cache_type = 0;

    static rspInfo cache_rspMsg = new rspInfo();
}
