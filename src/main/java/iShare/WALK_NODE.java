/*
 * Two-field JCE struct, an int type and a string name, that can be serialized, compared and
 * hashed. writeTo and readFrom exchange the fields under tags 0 and 1. compareTo, equals and
 * hashCode all use the same pair, so sorting, equality and hash lookups agree.
 */
package iShare;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.Arrays;

public final class WALK_NODE extends JceStruct
        implements Comparable<WALK_NODE>, Cloneable
{
    public int type = 0;

    public String name = "";

    public WALK_NODE()
    {
    }

    public WALK_NODE(int type, String name)
    {
        this.type = type;
        this.name = name;
    }

    public int getType() {
        return this.type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Both comparisons are computed up front. (1,"b") against (2,"a") returns the negative type
     * result and ignores the names, while (1,"a") against (1,"b") falls through to the name
     * comparison.
     */
    public int compareTo(WALK_NODE node) {
        // first non-zero comparison decides, type before name
        int[] results = { JceUtil.compareTo(this.type, node.type), JceUtil.compareTo(this.name, node.name) };
        for (int i = 0; i < results.length; i++) {
            if (results[i] != 0) { return results[i]; }
        }
        return 0;
    }

    public boolean equals(Object o) {
        if (o == null)
            return false;
        WALK_NODE other = (WALK_NODE)o;
        return (JceUtil.equals(this.type, other.type)) && (JceUtil.equals(this.name, other.name));
    }

    /**
     * Hashes type and name separately and folds them with Arrays.hashCode, so nodes equal by both
     * fields hash alike.
     */
    public int hashCode()
    {
        int[] hashes = new int[2];
        hashes[0] = JceUtil.hashCode(this.type);
        hashes[1] = JceUtil.hashCode(this.name);
        return Arrays.hashCode(hashes);
    }

    public Object clone()
    {
        Object cloned = null;
        try {
            cloned = super.clone();
        }
        catch (CloneNotSupportedException e) {
        }
        return cloned;
    }

    public void writeTo(JceOutputStream stream)
    {
        stream.write(this.type, 0);
        stream.write(this.name, 1);
    }

    /**
     * Both tags are required; type is read first from tag 0, then name from tag 1, matching
     * writeTo.
     */
    public void readFrom(JceInputStream stream) {
        this.type = stream.read(this.type, 0, true);

        this.name = stream.readString(1, true);
    }

    public void display(StringBuilder builder, int level) {
        JceDisplayer displayer = new JceDisplayer(builder, level);
        displayer.display(this.type, "type");
        displayer.display(this.name, "name");
    }

    /**
     * Separator after type only; name passes false as the record's last field.
     */
    public void displaySimple(StringBuilder builder, int level) {
        JceDisplayer displayer = new JceDisplayer(builder, level);
        displayer.displaySimple(this.type, true);
        displayer.displaySimple(this.name, false);
    }

    public String className() {
        return "iShare.WALK_NODE";
    }

    public String fullClassName() {
        return "iShare.WALK_NODE";
    }
}
