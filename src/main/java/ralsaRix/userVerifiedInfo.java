/*
 * Holds a verification record: a nested reqUser, two integer statuses, several strings and a list
 * of picture URL strings. It converts the record to and from the JCE wire format under tags 0 to
 * 10. Only tag 0 is required when reading. writeTo leaves out any string or list field that is
 * null, and readFrom reads those tags as optional, so a record written with gaps still decodes.
 * Static template objects built once at class load tell the input stream which types to decode for
 * the nested struct and the list.
 */
package ralsaRix;

import java.util.ArrayList;

public final class userVerifiedInfo extends com.qq.taf.jce.JceStruct implements Cloneable {

    public userVerifiedInfo() {

    }

    /**
     * Stores every argument as given, and keeps the pics_url list by reference, so later changes
     * through the caller's list show up here.
     */
    public userVerifiedInfo(reqUser user, int verify_status,
            String verify_msg, String deadline_time, int deadline_status,
            String name, String ID_number, ArrayList<String> pics_url,
            String account_book_url, String driver_license_url, String other_url) {
        this.user = user;
        this.verify_status = verify_status;
        this.verify_msg = verify_msg;
        this.deadline_time = deadline_time;
        this.deadline_status = deadline_status;
        this.name = name;
        this.ID_number = ID_number;
        this.pics_url = pics_url;
        this.account_book_url = account_book_url;
        this.driver_license_url = driver_license_url;
        this.other_url = other_url;
    }

    /**
     * Defaults to null, unlike the string fields. readFrom requires it as tag 0, and writeTo
     * writes it without a null check.
     */
    public reqUser user = null;

    public reqUser getUser() {
        return user;
    }

    public void setUser(reqUser user) {
        this.user = user;
    }

    public int verify_status = 0;

    public int getVerify_status() {
        return verify_status;
    }

    public void setVerify_status(int verify_status) {
        this.verify_status = verify_status;
    }

    public String verify_msg = "";

    public String getVerify_msg() {
        return verify_msg;
    }

    public void setVerify_msg(String verify_msg) {
        this.verify_msg = verify_msg;
    }

    public String deadline_time = "";

    public String getDeadline_time() {
        return deadline_time;
    }

    public void setDeadline_time(String deadline_time) {
        this.deadline_time = deadline_time;
    }

    public int deadline_status = 0;

    public int getDeadline_status() {
        return deadline_status;
    }

    public void setDeadline_status(int deadline_status) {
        this.deadline_status = deadline_status;
    }

    public String name = "";

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String ID_number = "";

    public String getID_number() {
        return ID_number;
    }

    public void setID_number(String ID_number) {
        this.ID_number = ID_number;
    }

    /**
     * Defaults to null, and while it stays null writeTo does not send tag 7.
     */
    public ArrayList<String> pics_url = null;

    public ArrayList<String> getPics_url() {
        return pics_url;
    }

    public void setPics_url(ArrayList<String> pics_url) {
        this.pics_url = pics_url;
    }

    public String account_book_url = "";

    public String getAccount_book_url() {
        return account_book_url;
    }

    public void setAccount_book_url(String account_book_url) {
        this.account_book_url = account_book_url;
    }

    public String driver_license_url = "";

    public String getDriver_license_url() {
        return driver_license_url;
    }

    public void setDriver_license_url(String driver_license_url) {
        this.driver_license_url = driver_license_url;
    }

    public String other_url = "";

    public String getOther_url() {
        return other_url;
    }

    public void setOther_url(String other_url) {
        this.other_url = other_url;
    }

    /**
     * Compares all eleven fields with JceUtil.equals, including the nested user and the pics_url
     * list, and stops at the first mismatch. It expects an instance of this class, because the
     * argument is cast after only a null check.
     */
    public boolean equals(Object o) {
        if (o == null)
            return false;
        userVerifiedInfo t = (userVerifiedInfo) o;
        return (com.qq.taf.jce.JceUtil.equals(this.user, t.user))
                && (com.qq.taf.jce.JceUtil.equals(this.verify_status,
                        t.verify_status))
                && (com.qq.taf.jce.JceUtil.equals(this.verify_msg,
                        t.verify_msg))
                && (com.qq.taf.jce.JceUtil.equals(this.deadline_time,
                        t.deadline_time))
                && (com.qq.taf.jce.JceUtil.equals(this.deadline_status,
                        t.deadline_status))
                && (com.qq.taf.jce.JceUtil.equals(this.name, t.name))
                && (com.qq.taf.jce.JceUtil.equals(this.ID_number, t.ID_number))
                && (com.qq.taf.jce.JceUtil.equals(this.pics_url, t.pics_url))
                && (com.qq.taf.jce.JceUtil.equals(this.account_book_url,
                        t.account_book_url))
                && (com.qq.taf.jce.JceUtil.equals(this.driver_license_url,
                        t.driver_license_url))
                && (com.qq.taf.jce.JceUtil.equals(this.other_url, t.other_url));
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
     * Returns a shallow copy from Object.clone, so the clone shares the same user object and
     * pics_url list as the original.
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
     * Always writes user and the two ints. Each string or list field is skipped when null, so the
     * reader sees that tag as absent. For example, a record with only verify_msg set to null sends
     * tags 0, 1 and 3 to 10.
     */
    public void writeTo(com.qq.taf.jce.JceOutputStream _os) {
        _os.write(user, 0);
        _os.write(verify_status, 1);
        if (null != this.verify_msg) {
            _os.write(verify_msg, 2);
        }
        if (null != this.deadline_time) {
            _os.write(deadline_time, 3);
        }
        _os.write(deadline_status, 4);
        if (null != this.name) {
            _os.write(name, 5);
        }
        if (null != this.ID_number) {
            _os.write(ID_number, 6);
        }
        if (null != this.pics_url) {
            _os.write(pics_url, 7);
        }
        if (null != this.account_book_url) {
            _os.write(account_book_url, 8);
        }
        if (null != this.driver_license_url) {
            _os.write(driver_license_url, 9);
        }
        if (null != this.other_url) {
            _os.write(other_url, 10);
        }
    }

    /**
     * Shared type templates for readFrom. The stream is given these objects to learn which
     * concrete types to decode.
     */
    static reqUser cache_user;
    static int cache_verify_status;
    static ArrayList<String> cache_pics_url;
    static {
        cache_user = new reqUser();
        cache_verify_status = 0;
        // The list holds one empty string so the reader knows its elements are strings.
        cache_pics_url = new ArrayList<String>();
        cache_pics_url.add("");
    }

    /**
     * Reads tag 0 as required and tags 1 to 10 as optional, which matches writeTo omitting null
     * fields. The int reads pass the current field value, which selects the int overload.
     */
    public void readFrom(com.qq.taf.jce.JceInputStream _is) {
        // Uses cache_user as the template for the nested struct and casts the returned object back
        // to reqUser.
        user = (reqUser) _is.read(cache_user, 0, true);
        verify_status = _is.read(verify_status, 1, false);
        verify_msg = _is.readString(2, false);
        deadline_time = _is.readString(3, false);
        deadline_status = _is.read(deadline_status, 4, false);
        name = _is.readString(5, false);
        ID_number = _is.readString(6, false);
        // Uses cache_pics_url as the template, and the unchecked cast relies on that template's
        // string element type.
        pics_url = (ArrayList<String>) _is.read(cache_pics_url, 7, false);
        account_book_url = _is.readString(8, false);
        driver_license_url = _is.readString(9, false);
        other_url = _is.readString(10, false);
    }

    public void display(StringBuilder _os, int _level) {
        com.qq.taf.jce.JceDisplayer _ds = new com.qq.taf.jce.JceDisplayer(_os,
                _level);
        _ds.display(user, "user");
        _ds.display(verify_status, "verify_status");
        _ds.display(verify_msg, "verify_msg");
        _ds.display(deadline_time, "deadline_time");
        _ds.display(deadline_status, "deadline_status");
        _ds.display(name, "name");
        _ds.display(ID_number, "ID_number");
        _ds.display(pics_url, "pics_url");
        _ds.display(account_book_url, "account_book_url");
        _ds.display(driver_license_url, "driver_license_url");
        _ds.display(other_url, "other_url");
    }

    /**
     * Passes false only for other_url, the last field, so no separator trails the output.
     */
    public void displaySimple(StringBuilder _os, int _level) {
        com.qq.taf.jce.JceDisplayer _ds = new com.qq.taf.jce.JceDisplayer(_os,
                _level);
        _ds.displaySimple(user, true);
        _ds.displaySimple(verify_status, true);
        _ds.displaySimple(verify_msg, true);
        _ds.displaySimple(deadline_time, true);
        _ds.displaySimple(deadline_status, true);
        _ds.displaySimple(name, true);
        _ds.displaySimple(ID_number, true);
        _ds.displaySimple(pics_url, true);
        _ds.displaySimple(account_book_url, true);
        _ds.displaySimple(driver_license_url, true);
        _ds.displaySimple(other_url, false);
    }
    /**
     * Gives the same package-qualified name as fullClassName.
     */
    public String className() {
    	return "ralsaRix.userVerifiedInfo";
    }

    public String fullClassName() {
    	return "ralsaRix.userVerifiedInfo";
    }
}
