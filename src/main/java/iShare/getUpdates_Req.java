/*
 * Request message holding a reqUser and a list of integer update types, encoded and decoded in the
 * JCE tagged stream format. writeTo puts user at tag 0 and update_types at tag 1, and readFrom
 * reads the same tags back, so the two methods must keep their tag numbers in step. The static
 * cache objects are built once at class load and passed to readFrom as type templates. display and
 * displaySimple print the two fields in tag order.
 */
package iShare;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class getUpdates_Req extends JceStruct implements Cloneable {

    public reqUser user = null;

    public ArrayList<Integer> update_types = null;

    /**
     * Shared templates handed to the input stream so it knows which concrete type to build for
     * each tag; they are filled once in the static block at the end of the class.
     */
    static reqUser cache_user;
    static ArrayList<Integer> cache_update_types;

    public getUpdates_Req() {
    }

    public getUpdates_Req(reqUser user, ArrayList<Integer> update_types) {
        this.user = user;
        this.update_types = update_types;
    }

    public reqUser getUser() {
        return user;
    }

    public void setUser(reqUser user) {
        this.user = user;
    }

    public ArrayList<Integer> getUpdate_types() {
        return update_types;
    }

    public void setUpdate_types(ArrayList<Integer> update_types) {
        this.update_types = update_types;
    }

    public boolean equals(Object o) {
        if (o == null)
            return false;

        getUpdates_Req t = (getUpdates_Req) o;
        // Compares user first, then update_types; the && stops at the first field that differs.
        return (JceUtil.equals(user, t.user))
                && (JceUtil.equals(update_types, t.update_types));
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
     * Tag numbers here must match readFrom: user at 0, update_types at 1, both written on every
     * call.
     */
    public void writeTo(JceOutputStream os) {
        os.write(user, 0);
        os.write(update_types, 1);
    }

    public void readFrom(JceInputStream is) {
        // Both tags are read with the required flag set, so the encoding must carry tag 0 and tag
        // 1, and the cached template decides the decoded type.
        user = (reqUser) is.read(cache_user, 0, true);

        update_types = (ArrayList<Integer>) is.read(cache_update_types, 1, true);
    }

    public void display(StringBuilder sb, int l) {
        JceDisplayer _os = new JceDisplayer(sb, l);
        _os.display(user, "user");
        _os.display(update_types, "update_types");
    }

    /**
     * Same field order as display but without field names; the flag is true for user and false for
     * update_types, the last field.
     */
    public void displaySimple(StringBuilder sb, int l) {
        JceDisplayer _os = new JceDisplayer(sb, l);
        _os.displaySimple(user, true);
        _os.displaySimple(update_types, false);
    }

    /**
     * className and fullClassName return the same package-qualified string.
     */
    public String className() {
        return "iShare.getUpdates_Req";
    }

    public String fullClassName() {
        return "iShare.getUpdates_Req";
    }

    static {
        cache_user = new reqUser();

        // A list template holds one sample element because generic element types are erased at
        // runtime, so the stream learns Integer from this entry; only its type matters.
        cache_update_types = new ArrayList<Integer>();
        int _e0 = 0;
        cache_update_types.add(Integer.valueOf(_e0));
    }
}
