/*
 * Response message pairing a map from integers to integers with an error message string, carried
 * in the JCE tagged format. writeTo emits updates at tag 0 and err_msg at tag 1, and readFrom
 * reads both back from the same tags with each marked required. A static map template built at
 * class load tells the stream which key and value types to decode, while err_msg needs no template
 * because it is read with readString.
 */
package iShare;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.HashMap;
import java.util.Map;

public final class getUpdates_Rsp extends JceStruct implements Cloneable {

    public Map<Integer, Integer> updates = null;

    /**
     * Starts as an empty string rather than null, unlike the other reference fields in these
     * messages.
     */
    public String err_msg = "";

    /**
     * Type template for tag 0, filled once in the static block.
     */
    static Map<Integer, Integer> cache_updates;

    public getUpdates_Rsp() {
    }

    public getUpdates_Rsp(Map<Integer, Integer> updates, String err_msg) {
        this.updates = updates;
        this.err_msg = err_msg;
    }

    public Map<Integer, Integer> getUpdates() {
        return updates;
    }

    public void setUpdates(Map<Integer, Integer> updates) {
        this.updates = updates;
    }

    public String getErr_msg() {
        return err_msg;
    }

    public void setErr_msg(String err_msg) {
        this.err_msg = err_msg;
    }

    public boolean equals(Object o) {
        if (o == null)
            return false;

        getUpdates_Rsp t = (getUpdates_Rsp) o;
        return (JceUtil.equals(updates, t.updates))
                && (JceUtil.equals(err_msg, t.err_msg));
    }

    public int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    public Object clone() {
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException e) {
        }
        return o;
    }

    /**
     * Tags here must stay in step with readFrom.
     */
    public void writeTo(JceOutputStream os) {
        os.write(updates, 0);
        os.write(err_msg, 1);
    }

    public void readFrom(JceInputStream is) {
        updates = (Map<Integer, Integer>) is.read(cache_updates, 0, true);

        // Read directly as a string, so tag 1 needs no cache object.
        err_msg = is.readString(1, true);
    }

    public void display(StringBuilder sb, int l) {
        JceDisplayer _os = new JceDisplayer(sb, l);
        _os.display(updates, "updates");
        _os.display(err_msg, "err_msg");
    }

    /**
     * The flag is true for updates and false for err_msg, the last field.
     */
    public void displaySimple(StringBuilder sb, int l) {
        JceDisplayer _os = new JceDisplayer(sb, l);
        _os.displaySimple(updates, true);
        _os.displaySimple(err_msg, false);
    }

    public String className() {
        return "iShare.getUpdates_Rsp";
    }

    public String fullClassName() {
        return "iShare.getUpdates_Rsp";
    }

    static {
        // One sample entry lets the stream learn both the key and value types, which erasure hides
        // at runtime; only the entry's types matter here.
        cache_updates = new HashMap<Integer, Integer>();
        int _k0 = 0;
        int _v0 = 0;
        cache_updates.put(Integer.valueOf(_k0),
                Integer.valueOf(_v0));
    }
}
