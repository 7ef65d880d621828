/*
 * Carries one order entry made of title, time, oid and type strings plus a double price, and
 * converts it to and from the JCE wire format under tags 0 to 4. writeTo and readFrom must agree
 * on each field's tag, and display and displaySimple render the same fields in tag order. The
 * class shares no state beyond its own fields.
 */
package ralsaRix;

public final class userOrder extends com.qq.taf.jce.JceStruct implements Cloneable {

    public userOrder() {

    }

    /**
     * Stores every argument unchecked, so null strings passed here replace the empty defaults.
     */
    public userOrder(String title, String time, String oid, double price,
            String type) {
        this.title = title;
        this.time = time;
        this.oid = oid;
        this.price = price;
        this.type = type;
    }

    public String title = "";

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String time = "";

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String oid = "";

    public String getOid() {
        return oid;
    }

    public void setOid(String oid) {
        this.oid = oid;
    }

    public double price = 0;

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public String type = "";

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * Compares the five fields with JceUtil.equals and stops at the first mismatch. It expects an
     * instance of this class, because the argument is cast after only a null check.
     */
    public boolean equals(Object o) {
        if (o == null)
            return false;
        userOrder t = (userOrder) o;
        return (com.qq.taf.jce.JceUtil.equals(this.title, t.title))
                && (com.qq.taf.jce.JceUtil.equals(this.time, t.time))
                && (com.qq.taf.jce.JceUtil.equals(this.oid, t.oid))
                && (com.qq.taf.jce.JceUtil.equals(this.price, t.price))
                && (com.qq.taf.jce.JceUtil.equals(this.type, t.type));
    }

    /**
     * Returns 0 for every instance, after creating, catching and printing an exception on each
     * call.
     */
    public int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return 0;
    }

    /**
     * Returns a shallow copy from Object.clone. Because Cloneable is implemented, the empty catch
     * is not reached.
     */
    public Object clone() {
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException ex) {
        }
        return o;
    }

    /**
     * Writes each field unconditionally. Price, a double, sits at tag 3 between the string tags,
     * so the reader must use the double overload there.
     */
    public void writeTo(com.qq.taf.jce.JceOutputStream _os) {
        _os.write(title, 0);
        _os.write(time, 1);
        _os.write(oid, 2);
        _os.write(price, 3);
        _os.write(type, 4);
    }

    /**
     * Treats every tag as required, so input that lacks any of tags 0 to 4 fails to decode. The
     * current price only selects the double overload.
     */
    public void readFrom(com.qq.taf.jce.JceInputStream _is) {
        title = _is.readString(0, true);
        time = _is.readString(1, true);
        oid = _is.readString(2, true);
        price = _is.read(price, 3, true);
        type = _is.readString(4, true);
    }

    public void display(StringBuilder _os, int _level) {
        com.qq.taf.jce.JceDisplayer _ds = new com.qq.taf.jce.JceDisplayer(_os,
                _level);
        _ds.display(title, "title");
        _ds.display(time, "time");
        _ds.display(oid, "oid");
        _ds.display(price, "price");
        _ds.display(type, "type");
    }

    /**
     * Passes false only for type, the last field, so no separator follows it.
     */
    public void displaySimple(StringBuilder _os, int _level) {
        com.qq.taf.jce.JceDisplayer _ds = new com.qq.taf.jce.JceDisplayer(_os,
                _level);
        _ds.displaySimple(title, true);
        _ds.displaySimple(time, true);
        _ds.displaySimple(oid, true);
        _ds.displaySimple(price, true);
        _ds.displaySimple(type, false);
    }
    /**
     * Gives the same package-qualified name as fullClassName.
     */
    public String className() {
    	return "ralsaRix.userOrder";
    }

    public String fullClassName() {
    	return "ralsaRix.userOrder";
    }
}
