/*
 * Bundles a UserStat, a list of UserRankInfo entries, three text fields, two doubles and an int,
 * and converts them to and from the JCE tagged binary format. Decoding the nested types relies on
 * the class-wide cache_ prototypes, which the static block builds once and readFrom hands to the
 * stream. Tags 0 and 1 are written unconditionally and required on read. Tags 2 to 7 are read as
 * optional, and the three strings are written only when non-null, so a stream with just the stat
 * and the list still decodes.
 */
package ralsaRix;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class poiUserStatAndRanking extends JceStruct implements Cloneable {
    /**
     * Shared by every instance; readFrom only passes them to the stream as templates and assigns
     * whatever comes back.
     */
    static UserStat cache_user_stat;
    static ArrayList<UserRankInfo> cache_rank_stat;
    /**
     * Unlike the string fields, rank_stat and user_stat default to null until set by the full
     * constructor, a setter or readFrom.
     */
    public ArrayList<UserRankInfo> rank_stat = null;
    public int rank_text_clickable = 0;
    public double number1 = 0.0;
    public double number2 = 0.0;
    public String updated_time = "";
    public String rank_text = "";
    public String rules = "";
    public UserStat user_stat = null;

    // prototype instances that tell the reader which types to decode
    static {
        // The list is given one element so the stream can take the element type for rank_stat from
        // that entry.
        UserRankInfo tmp = new UserRankInfo();
        cache_user_stat = new UserStat();
        ArrayList<UserRankInfo> rankList = new ArrayList<>();
        cache_rank_stat = rankList;
        rankList.add(tmp);
    }

    public poiUserStatAndRanking() {
    }

    /**
     * Parameters follow tag order 0 to 7, not the order the fields are declared in.
     */
    public poiUserStatAndRanking(UserStat user_stat, ArrayList<UserRankInfo> rank_stat, String updated_time, String rank_text, String rules, double number1, double number2, int rank_text_clickable) {
        this.user_stat = user_stat;
        this.rank_stat = rank_stat;
        this.updated_time = updated_time;
        this.rank_text = rank_text;
        this.rules = rules;
        this.number1 = number1;
        this.number2 = number2;
        this.rank_text_clickable = rank_text_clickable;
    }

    public UserStat getUser_stat() {
        return this.user_stat;
    }

    public void setUser_stat(UserStat user_stat) {
        this.user_stat = user_stat;
    }

    public ArrayList<UserRankInfo> getRank_stat() {
        return this.rank_stat;
    }

    public void setRank_stat(ArrayList<UserRankInfo> rank_stat) {
        this.rank_stat = rank_stat;
    }

    public String getUpdated_time() {
        return this.updated_time;
    }

    public void setUpdated_time(String updated_time) {
        this.updated_time = updated_time;
    }

    public String getRank_text() {
        return this.rank_text;
    }

    public void setRank_text(String rank_text) {
        this.rank_text = rank_text;
    }

    public String getRules() {
        return this.rules;
    }

    public void setRules(String rules) {
        this.rules = rules;
    }

    public double getNumber1() {
        return this.number1;
    }

    public void setNumber1(double number1) {
        this.number1 = number1;
    }

    public double getNumber2() {
        return this.number2;
    }

    public void setNumber2(double number2) {
        this.number2 = number2;
    }

    public int getRank_text_clickable() {
        return this.rank_text_clickable;
    }

    public void setRank_text_clickable(int rank_text_clickable) {
        this.rank_text_clickable = rank_text_clickable;
    }

    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }
        poiUserStatAndRanking other = (poiUserStatAndRanking) o;
        // Compares user_stat through its own equals and rank_stat through ArrayList.equals, which
        // checks elements pairwise in order, then the strings and numbers.
        return JceUtil.equals(this.user_stat, other.user_stat) && JceUtil.equals(this.rank_stat, other.rank_stat) && JceUtil.equals(this.updated_time, other.updated_time) && JceUtil.equals(this.rank_text, other.rank_text) && JceUtil.equals(this.rules, other.rules) && JceUtil.equals(this.number1, other.number1) && JceUtil.equals(this.number2, other.number2) && JceUtil.equals(this.rank_text_clickable, other.rank_text_clickable);
    }

    public int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    public Object clone() {
        Object o = null;
        try {
            // super.clone is shallow: the copy shares the same UserStat object and the same
            // rank_stat list, so adding to or editing that list through one instance shows in the
            // other.
            return super.clone();
        } catch (CloneNotSupportedException e) {
            return o;
        }
    }

    public void writeTo(JceOutputStream _os) {
        // user_stat and rank_stat go out as tags 0 and 1 whatever their value; each string tag
        // from 2 to 4 is skipped when its field is null, which readFrom tolerates by reading those
        // tags as optional.
        _os.write(this.user_stat, 0);
        _os.write(this.rank_stat, 1);
        String updatedTime = this.updated_time;
        if (updatedTime != null) {
            _os.write(updatedTime, 2);
        }
        String rankText = this.rank_text;
        if (rankText != null) {
            _os.write(rankText, 3);
        }
        String rulesText = this.rules;
        if (rulesText != null) {
            _os.write(rulesText, 4);
        }
        _os.write(this.number1, 5);
        _os.write(this.number2, 6);
        _os.write(this.rank_text_clickable, 7);
    }

    public void readFrom(JceInputStream _is) {
        // Tags 0 and 1 are required; the cast on rank_stat is unchecked, so its element type rests
        // on the cache_rank_stat template.
        this.user_stat = (UserStat) _is.read(cache_user_stat, 0, true);
        this.rank_stat = (ArrayList) _is.read(cache_rank_stat, 1, true);
        // An absent string tag yields null here, not the empty-string default, and writeTo will
        // then skip that tag again.
        this.updated_time = _is.readString(2, false);
        this.rank_text = _is.readString(3, false);
        this.rules = _is.readString(4, false);
        // For the optional numbers, the current field value is the fallback: a stream without tag
        // 5 leaves number1 as it was, 0.0 on a fresh instance.
        this.number1 = _is.read(this.number1, 5, false);
        this.number2 = _is.read(this.number2, 6, false);
        this.rank_text_clickable = _is.read(this.rank_text_clickable, 7, false);
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        // Labelled entries in tag order at depth _level, nested objects included.
        _ds.display(this.user_stat, "user_stat");
        _ds.display(this.rank_stat, "rank_stat");
        _ds.display(this.updated_time, "updated_time");
        _ds.display(this.rank_text, "rank_text");
        _ds.display(this.rules, "rules");
        _ds.display(this.number1, "number1");
        _ds.display(this.number2, "number2");
        _ds.display(this.rank_text_clickable, "rank_text_clickable");
    }

    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        // Unlabelled values with a separator after each one except rank_text_clickable, the last.
        _ds.displaySimple(this.user_stat, true);
        _ds.displaySimple(this.rank_stat, true);
        _ds.displaySimple(this.updated_time, true);
        _ds.displaySimple(this.rank_text, true);
        _ds.displaySimple(this.rules, true);
        _ds.displaySimple(this.number1, true);
        _ds.displaySimple(this.number2, true);
        _ds.displaySimple(this.rank_text_clickable, false);
    }

    public String className() {
        // Both name methods return the same package-qualified string.
        return "ralsaRix.poiUserStatAndRanking";
    }

    public String fullClassName() {
        return "ralsaRix.poiUserStatAndRanking";
    }
}
