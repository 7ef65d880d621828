/*
 * Carries one contest's summary as a JCE struct: address, deadline, taken and to-take counts,
 * current winner details, contestant list and rules, each stored under a fixed numeric tag.
 * writeTo emits tags 0 through 8 in field order, and readFrom requires every one of them, so any
 * change to a field or tag has to be made in both methods together. The static cache_contestants
 * list is built once when the class loads and is passed to the stream as a prototype when decoding
 * tag 7. Equality compares every field, and the display methods walk the fields in the same tag
 * order.
 */
package ralsaRix;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class contestInfo extends JceStruct implements Cloneable {
    public String address="";
    public String deadline="";
    public int taken=0;
    public int to_take=0;
    public String current_winner="";
    public String winner_POI="";
    public String winner_submission_time="";
    public ArrayList<contestant> contestants=null;
    public String rules="";

    public contestInfo() {
    }

    /**
     * Stores each argument as given, so the contestants list is shared with the caller rather than
     * copied.
     */
    public contestInfo(String address, String deadline, int taken, int to_take, String current_winner, String winner_POI, String winner_submission_time, ArrayList<contestant> contestants, String rules) {
        this.address = address;
        this.deadline = deadline;
        this.taken = taken;
        this.to_take = to_take;
        this.current_winner = current_winner;
        this.winner_POI = winner_POI;
        this.winner_submission_time = winner_submission_time;
        this.contestants = contestants;
        this.rules = rules;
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

    public String getCurrent_winner() {
        return current_winner;
    }

    public void setCurrent_winner(String current_winner) {
        this.current_winner = current_winner;
    }

    public String getWinner_POI() {
        return winner_POI;
    }

    public void setWinner_POI(String winner_POI) {
        this.winner_POI = winner_POI;
    }

    public String getWinner_submission_time() {
        return winner_submission_time;
    }

    public void setWinner_submission_time(String winner_submission_time) {
        this.winner_submission_time = winner_submission_time;
    }

    public ArrayList<contestant> getContestants() {
        return contestants;
    }

    public void setContestants(ArrayList<contestant> contestants) {
        this.contestants = contestants;
    }

    public String getRules() {
        return rules;
    }

    public void setRules(String rules) {
        this.rules = rules;
    }

    @Override
    public boolean equals(Object o) {
        if (o == null)
            return false;
        // The cast assumes a contestInfo, so a non-null argument of any other type throws
        // ClassCastException instead of returning false.
        contestInfo t = (contestInfo) o;
        // All nine fields, including the contestants list, must match; one differing field makes
        // the whole chain false.
        return (JceUtil.equals(this.address, t.address))
                && (JceUtil.equals(this.deadline, t.deadline))
                && (JceUtil.equals(this.taken, t.taken))
                && (JceUtil.equals(this.to_take, t.to_take))
                && (JceUtil.equals(this.current_winner, t.current_winner))
                && (JceUtil.equals(this.winner_POI, t.winner_POI))
                && (JceUtil.equals(this.winner_submission_time, t.winner_submission_time))
                && (JceUtil.equals(this.contestants, t.contestants))
                && (JceUtil.equals(this.rules, t.rules));
    }

    @Override
    public int hashCode() {
        // Every call prints a stack trace to standard error and then returns 0, so all instances
        // share one hash value.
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
            // Object.clone makes a shallow copy, so the clone shares the contestants list with
            // this instance; because the class implements Cloneable, the exception branch is not
            // taken.
            o = super.clone();
        } catch (CloneNotSupportedException ex) {
        }
        return o;
    }

    @Override
    public void writeTo(JceOutputStream os) {
        // These tags must stay identical to the ones readFrom uses, or a field written under one
        // tag would be misread or rejected on decode.
        os.write(this.address, 0);
        os.write(this.deadline, 1);
        os.write(this.taken, 2);
        os.write(this.to_take, 3);
        os.write(this.current_winner, 4);
        os.write(this.winner_POI, 5);
        os.write(this.winner_submission_time, 6);
        os.write(this.contestants, 7);
        os.write(this.rules, 8);
    }

    @Override
    public void readFrom(JceInputStream is) {
        // Every read passes true for required, so a stream that lacks any of tags 0 to 8 fails to
        // decode rather than falling back to a default.
        this.address = is.readString(0, true);
        this.deadline = is.readString(1, true);
        // For int reads, the first argument is the fallback value; because the tag is required
        // here, it only selects the int overload.
        this.taken = is.read(this.taken, 2, true);
        this.to_take = is.read(this.to_take, 3, true);
        this.current_winner = is.readString(4, true);
        this.winner_POI = is.readString(5, true);
        this.winner_submission_time = is.readString(6, true);
        // The prototype list's single contestant tells the decoder which element type to build for
        // each entry; the decoded list replaces whatever list was held before.
        contestants=(ArrayList<contestant>) is.read(cache_contestants, 7, true);
        this.rules = is.readString(8, true);
    }

    static ArrayList<contestant> cache_contestants;

    static{
        // Built once at class load and shared by all instances; it must hold one element so that
        // decoding knows the element type.
        cache_contestants = new ArrayList<>();
        contestant mc=new contestant();
        cache_contestants.add(mc);
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        // Writes one labeled entry per field at the given indentation level, in tag order.
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.address, "address");
        _ds.display(this.deadline, "deadline");
        _ds.display(this.taken, "taken");
        _ds.display(this.to_take, "to_take");
        _ds.display(this.current_winner, "current_winner");
        _ds.display(this.winner_POI, "winner_POI");
        _ds.display(this.winner_submission_time, "winner_submission_time");
        _ds.display(this.contestants, "contestants");
        _ds.display(this.rules, "rules");
    }

    @Override
    public void displaySimple(StringBuilder os, int level) {
        JceDisplayer ds = new JceDisplayer(os, level);
        // Each true appends a separator after the value; the last field passes false, so the
        // output ends without one.
        ds.displaySimple(this.address, true);
        ds.displaySimple(this.deadline, true);
        ds.displaySimple(this.taken, true);
        ds.displaySimple(this.to_take, true);
        ds.displaySimple(this.current_winner, true);
        ds.displaySimple(this.winner_POI, true);
        ds.displaySimple(this.winner_submission_time, true);
        ds.displaySimple(this.contestants, true);
        ds.displaySimple(this.rules, false);
    }

    public String className() {
        // Both name methods return the same package-qualified name.
        return "ralsaRix.contestInfo";
    }

    public String fullClassName() {
        return "ralsaRix.contestInfo";
    }
}
