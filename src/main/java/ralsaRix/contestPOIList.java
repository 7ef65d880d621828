/*
 * Describes a contest's POI task list as a JCE struct with tags 0 to 16. Along with the tasks it
 * carries counts, ranges, selection filters, centre coordinates and boundary points. On decode,
 * tags 0 to 6 are required and tags 7 to 16 are optional, so readFrom also accepts shorter
 * streams. writeTo always emits the scalar fields but leaves out select_list, poiStatus_list and
 * boundary when they are null, which the optional reads tolerate. Four static prototype lists,
 * built once at class load, tell the decoder the element type of each list field. Equality covers
 * all seventeen fields.
 */
package ralsaRix;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class contestPOIList extends JceStruct implements Cloneable {
    public String address="";
    public String deadline="";
    public int taken=0;
    public int to_take=0;
    public int n_contestant=0;
    public String winner_POI="";
    /**
     * Null until it is assigned or decoded; tag 6 is required, so a successful readFrom sets it
     * from the stream.
     */
    public ArrayList<poirsqTaskByLocation> vtasklist=null;
    public int challenge_collect_range=0;
    public int save_or_submit_range=0;
    public int all_poi_num=0;
    public int all_poi_to_take_num=0;
    public int all_poi_not_exist_num=0;
    /**
     * select_list, poiStatus_list and boundary start null, and they are the only fields that
     * writeTo may leave out of the stream.
     */
    public ArrayList<contestSelect> select_list=null;
    public ArrayList<poiStatusSelect> poiStatus_list=null;
    /**
     * Both coordinates default to 0 and are written under tags 14 and 15 on every encode.
     */
    public double contest_longitude=0;
    public double contest_latitude=0;
    public ArrayList<Point> boundary=null;

    public contestPOIList() {
    }

    /**
     * Assigns every argument directly, so the four list arguments are shared with the caller, not
     * copied.
     */
    public contestPOIList(String address, String deadline, int taken, int to_take, int n_contestant, String winner_POI, ArrayList<poirsqTaskByLocation> vtasklist, int challenge_collect_range, int save_or_submit_range, int all_poi_num, int all_poi_to_take_num, int all_poi_not_exist_num, ArrayList<contestSelect> select_list, ArrayList<poiStatusSelect> poiStatus_list, double contest_longitude, double contest_latitude, ArrayList<Point> boundary) {
        this.address = address;
        this.deadline = deadline;
        this.taken = taken;
        this.to_take = to_take;
        this.n_contestant = n_contestant;
        this.winner_POI = winner_POI;
        this.vtasklist = vtasklist;
        this.challenge_collect_range = challenge_collect_range;
        this.save_or_submit_range = save_or_submit_range;
        this.all_poi_num = all_poi_num;
        this.all_poi_to_take_num = all_poi_to_take_num;
        this.all_poi_not_exist_num = all_poi_not_exist_num;
        this.select_list = select_list;
        this.poiStatus_list = poiStatus_list;
        this.contest_longitude = contest_longitude;
        this.contest_latitude = contest_latitude;
        this.boundary = boundary;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getDeadline() {
        return deadline;
    }

    public void setDeadline(String deadline) {
        this.deadline = deadline;
    }

    public int getTaken() {
        return taken;
    }

    public void setTaken(int taken) {
        this.taken = taken;
    }

    public int getTo_take() {
        return to_take;
    }

    public void setTo_take(int to_take) {
        this.to_take = to_take;
    }

    public int getN_contestant() {
        return n_contestant;
    }

    public void setN_contestant(int n_contestant) {
        this.n_contestant = n_contestant;
    }

    public String getWinner_POI() {
        return winner_POI;
    }

    public void setWinner_POI(String winner_POI) {
        this.winner_POI = winner_POI;
    }

    public ArrayList<poirsqTaskByLocation> getVtasklist() {
        return vtasklist;
    }

    public void setVtasklist(ArrayList<poirsqTaskByLocation> vtasklist) {
        this.vtasklist = vtasklist;
    }

    public int getChallenge_collect_range() {
        return challenge_collect_range;
    }

    public void setChallenge_collect_range(int challenge_collect_range) {
        this.challenge_collect_range = challenge_collect_range;
    }

    public int getSave_or_submit_range() {
        return save_or_submit_range;
    }

    public void setSave_or_submit_range(int save_or_submit_range) {
        this.save_or_submit_range = save_or_submit_range;
    }

    public int getAll_poi_num() {
        return all_poi_num;
    }

    public void setAll_poi_num(int all_poi_num) {
        this.all_poi_num = all_poi_num;
    }

    public int getAll_poi_to_take_num() {
        return all_poi_to_take_num;
    }

    public void setAll_poi_to_take_num(int all_poi_to_take_num) {
        this.all_poi_to_take_num = all_poi_to_take_num;
    }

    public int getAll_poi_not_exist_num() {
        return all_poi_not_exist_num;
    }

    public void setAll_poi_not_exist_num(int all_poi_not_exist_num) {
        this.all_poi_not_exist_num = all_poi_not_exist_num;
    }

    public ArrayList<contestSelect> getSelect_list() {
        return select_list;
    }

    public void setSelect_list(ArrayList<contestSelect> select_list) {
        this.select_list = select_list;
    }

    public ArrayList<poiStatusSelect> getPoiStatus_list() {
        return poiStatus_list;
    }

    public void setPoiStatus_list(ArrayList<poiStatusSelect> poiStatus_list) {
        this.poiStatus_list = poiStatus_list;
    }

    public double getContest_longitude() {
        return contest_longitude;
    }

    public void setContest_longitude(double contest_longitude) {
        this.contest_longitude = contest_longitude;
    }

    public double getContest_latitude() {
        return contest_latitude;
    }

    public void setContest_latitude(double contest_latitude) {
        this.contest_latitude = contest_latitude;
    }

    public ArrayList<Point> getBoundary() {
        return boundary;
    }

    public void setBoundary(ArrayList<Point> boundary) {
        this.boundary = boundary;
    }

    public boolean equals(Object o) {
        if (o == null)
            return false;
        // A non-null argument of another type makes this cast throw ClassCastException.
        contestPOIList t = (contestPOIList) o;
        // Lists are compared through JceUtil.equals together with the scalars; a mismatch in any
        // one of the seventeen fields gives false.
        return (JceUtil.equals(this.address, t.address))
                && (JceUtil.equals(this.deadline, t.deadline))
                && (JceUtil.equals(this.taken, t.taken))
                && (JceUtil.equals(this.to_take, t.to_take))
                && (JceUtil.equals(this.n_contestant, t.n_contestant))
                && (JceUtil.equals(this.winner_POI, t.winner_POI))
                && (JceUtil.equals(this.vtasklist, t.vtasklist))
                && (JceUtil.equals(this.challenge_collect_range, t.challenge_collect_range))
                && (JceUtil.equals(this.save_or_submit_range, t.save_or_submit_range))
                && (JceUtil.equals(this.all_poi_num, t.all_poi_num))
                && (JceUtil.equals(this.all_poi_to_take_num, t.all_poi_to_take_num))
                && (JceUtil.equals(this.all_poi_not_exist_num, t.all_poi_not_exist_num))
                && (JceUtil.equals(this.select_list, t.select_list))
                && (JceUtil.equals(this.poiStatus_list, t.poiStatus_list))
                && (JceUtil.equals(this.contest_longitude, t.contest_longitude))
                && (JceUtil.equals(this.contest_latitude, t.contest_latitude))
                && (JceUtil.equals(this.boundary, t.boundary));
    }

    public int hashCode() {
        // Every call prints a stack trace to standard error and returns 0, so all instances share
        // one hash value.
        try {
            throw new Exception("Need define key first!");
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return 0;
    }

    public Object clone() {
        Object o = null;
        try {
            // Shallow copy: the clone holds the same list objects, so a change made to a list
            // through one instance shows up in both.
            o = super.clone();
        } catch (CloneNotSupportedException ex) {
        }
        return o;
    }

    public void writeTo(JceOutputStream _os) {
        // Tags 0 to 11 are written unconditionally, in the same order that readFrom reads them.
        _os.write(this.address, 0);
        _os.write(this.deadline, 1);
        _os.write(this.taken, 2);
        _os.write(this.to_take, 3);
        _os.write(this.n_contestant, 4);
        _os.write(this.winner_POI, 5);
        _os.write(this.vtasklist, 6);
        _os.write(this.challenge_collect_range, 7);
        _os.write(this.save_or_submit_range, 8);
        _os.write(this.all_poi_num, 9);
        _os.write(this.all_poi_to_take_num, 10);
        _os.write(this.all_poi_not_exist_num, 11);
        // These null checks leave the tag out of the stream entirely; readFrom reads tags 12, 13
        // and 16 as optional, so a missing list still decodes without error.
        if(this.select_list!=null)
            _os.write(this.select_list, 12);
        if(this.poiStatus_list!=null)
            _os.write(this.poiStatus_list, 13);
        // The coordinates are always written, even though readFrom treats tags 14 and 15 as
        // optional.
        _os.write(this.contest_longitude, 14);
        _os.write(this.contest_latitude, 15);
        if(this.boundary!=null)
            _os.write(this.boundary, 16);
    }

    public void readFrom(JceInputStream _is) {
        // Tags 0 to 6 are read with required set to true, so a stream that lacks any of them fails
        // at that read.
        this.address = _is.readString(0, true);
        this.deadline = _is.readString(1, true);
        this.taken = _is.read(this.taken, 2, true);
        this.to_take = _is.read(this.to_take, 3, true);
        this.n_contestant = _is.read(this.n_contestant, 4, true);
        this.winner_POI = _is.readString(5, true);
        // cache_vtasklist gives the decoder the element type through its single entry.
        this.vtasklist= (ArrayList<poirsqTaskByLocation>) _is.read(cache_vtasklist, 6, true);
        // From tag 7 onward the reads are optional. For the int and double fields, the current
        // value is passed as the fallback, so an absent tag keeps whatever the field already held,
        // for example 0 on a fresh instance.
        this.challenge_collect_range= _is.read(this.challenge_collect_range, 7, false);
        this.save_or_submit_range= _is.read(this.save_or_submit_range, 8, false);
        this.all_poi_num=_is.read(this.all_poi_num, 9, false);
        this.all_poi_to_take_num=_is.read(this.all_poi_to_take_num, 10, false);
        this.all_poi_not_exist_num=_is.read(this.all_poi_not_exist_num, 11, false);
        // Optional list reads use the prototypes below; a stream written while select_list,
        // poiStatus_list or boundary was null has no tag 12, 13 or 16.
        this.select_list= (ArrayList<contestSelect>) _is.read(cache_select_list, 12, false);
        this.poiStatus_list= (ArrayList<poiStatusSelect>) _is.read(cache_poiStatus_list, 13, false);
        this.contest_longitude=_is.read(this.contest_longitude, 14, false);
        this.contest_latitude=_is.read(this.contest_latitude, 15, false);
        this.boundary= (ArrayList<Point>) _is.read(cache_boundary, 16, false);
    }

    static ArrayList<poirsqTaskByLocation> cache_vtasklist;
    static ArrayList<contestSelect> cache_select_list;
    static ArrayList<poiStatusSelect> cache_poiStatus_list;
    static ArrayList<Point> cache_boundary;

    static {
        // Each prototype list holds exactly one default element, which is enough for the decoder
        // to learn the element type; the lists are created once and shared by every instance.
        cache_vtasklist = new ArrayList<>();
        poirsqTaskByLocation mv = new poirsqTaskByLocation();
        cache_vtasklist.add(mv);

        cache_select_list = new ArrayList<>();
        contestSelect ms = new contestSelect();
        cache_select_list.add(ms);

        cache_poiStatus_list = new ArrayList<>();
        poiStatusSelect mpss = new poiStatusSelect();
        cache_poiStatus_list.add(mpss);

        cache_boundary = new ArrayList<>();
        Point mp = new Point();
        cache_boundary.add(mp);
    }

    public void display(StringBuilder _os, int _level) {
        // Emits a labeled entry per field in tag order, list fields included.
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.address, "address");
        _ds.display(this.deadline, "deadline");
        _ds.display(this.taken, "taken");
        _ds.display(this.to_take, "to_take");
        _ds.display(this.n_contestant, "n_contestant");
        _ds.display(this.winner_POI, "winner_POI");
        _ds.display(this.vtasklist, "vtasklist");
        _ds.display(this.challenge_collect_range, "challenge_collect_range");
        _ds.display(this.save_or_submit_range, "save_or_submit_range");
        _ds.display(this.all_poi_num, "all_poi_num");
        _ds.display(this.all_poi_to_take_num, "all_poi_to_take_num");
        _ds.display(this.all_poi_not_exist_num, "all_poi_not_exist_num");
        _ds.display(this.select_list, "select_list");
        _ds.display(this.poiStatus_list, "poiStatus_list");
        _ds.display(this.contest_longitude, "contest_longitude");
        _ds.display(this.contest_latitude, "contest_latitude");
        _ds.display(this.boundary, "boundary");
    }

    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        // Fields are joined with separators; only boundary, the last field, passes false, so no
        // separator trails the final value.
        _ds.displaySimple(this.address, true);
        _ds.displaySimple(this.deadline, true);
        _ds.displaySimple(this.taken, true);
        _ds.displaySimple(this.to_take, true);
        _ds.displaySimple(this.n_contestant, true);
        _ds.displaySimple(this.winner_POI, true);
        _ds.displaySimple(this.vtasklist, true);
        _ds.displaySimple(this.challenge_collect_range, true);
        _ds.displaySimple(this.save_or_submit_range, true);
        _ds.displaySimple(this.all_poi_num, true);
        _ds.displaySimple(this.all_poi_to_take_num, true);
        _ds.displaySimple(this.all_poi_not_exist_num, true);
        _ds.displaySimple(this.select_list, true);
        _ds.displaySimple(this.poiStatus_list, true);
        _ds.displaySimple(this.contest_longitude, true);
        _ds.displaySimple(this.contest_latitude, true);
        _ds.displaySimple(this.boundary, false);
    }

    public String className() {
        // Returns the package-qualified name, which is identical to what fullClassName returns.
        return "ralsaRix.contestPOIList";
    }

    public String fullClassName() {
        return "ralsaRix.contestPOIList";
    }
}
