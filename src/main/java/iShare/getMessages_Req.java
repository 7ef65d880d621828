/*
 * Request for messages, holding a reqUser and two ints, page and num, which it converts to and
 * from the JCE binary format. writeTo sends user, page and num at tags 0, 1 and 2 in that order.
 * readFrom reads the same three tags, all required, and decodes user through the static cache_user
 * template. display and displaySimple print the fields in the same order.
 */
package iShare;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class getMessages_Req extends JceStruct implements Cloneable{
    /**
     * Static decoding template for the reqUser at tag 0. It is built in the static block.
     */
    static reqUser cache_user;
    public reqUser user = null;
    /**
     * page and num both start at 0 until a constructor, setter or readFrom sets them.
     */
    public int page = 0;
    public int num = 0;

    public getMessages_Req() {
    }

    public getMessages_Req(reqUser user, int page, int num) {
        this.user = user;
        this.page = page;
        this.num = num;
    }

    public reqUser getUser() {
        return this.user;
    }

    public void setUser(reqUser user) {
        this.user = user;
    }

    public int getPage() {
        return this.page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public int getNum() {
        return this.num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public boolean equals(Object o) {
        if (o == null)
            return false;
        // A null argument gives false. Otherwise the argument is cast and user, page and num must
        // all match under JceUtil.equals.
        getMessages_Req other = (getMessages_Req)o;
        return (JceUtil.equals(this.user, other.user)) &&
                (JceUtil.equals(this.page, other.page)) &&
                (JceUtil.equals(this.num, other.num));
    }

    /**
     * Prints a stack trace each time it is called and always returns 0.
     */
    public int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Gives null if super.clone throws CloneNotSupportedException.
     */
    public Object clone() {
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException e) {
        }
        return o;
    }

    /**
     * Tag order 0, 1, 2 must match what readFrom expects.
     */
    public void writeTo(JceOutputStream jos) {
        jos.write(this.user, 0);
        jos.write(this.page, 1);
        jos.write(this.num, 2);
    }

    public void readFrom(JceInputStream jis) {
        this.user = ((reqUser)jis.read(cache_user, 0, true));

        // For an int, jis.read takes the current field value as its first argument and returns the
        // int decoded from tag 1.
        this.page = jis.read(this.page, 1, true);

        this.num = jis.read(this.num, 2, true);
    }

    public void display(StringBuilder sb, int l) {
        JceDisplayer jd = new JceDisplayer(sb, l);
        jd.display(this.user, "user");

        jd.display(this.page, "page");

        jd.display(this.num, "num");
    }

    public void displaySimple(StringBuilder sb, int l) {
        JceDisplayer jd = new JceDisplayer(sb, l);
        jd.displaySimple(this.user, true);

        jd.displaySimple(this.page, true);

        // num is the last field, so it is the only one printed with the flag false.
        jd.displaySimple(this.num, false);
    }

    public String className() {
        return "iShare.getMessages_Req";
    }

    public String fullClassName() {
        return "iShare.getMessages_Req";
    }

    static {
        // Creates the reqUser template once at class load.
        cache_user = new reqUser();
    }

}
