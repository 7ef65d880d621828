/*
 * Holds seven fields that writeTo and readFrom map to JCE tags 0 to 6: a response header, an int
 * type, a URL prefix, a list of media entries, two comment strings and a map from Integer keys to
 * check results. All seven tags are required on read, so the tag number each field uses in writeTo
 * must stay the same in readFrom. readFrom gets its struct, list and map types from the static
 * cache fields. equals and both display methods walk the fields in the same tag order.
 */
package iShare;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public final class getBusStopCheckResultRsp extends JceStruct implements Cloneable {
    /**
     * Type sample for the header that readFrom reads at tag 0; as a static field, one object
     * serves every instance.
     */
    static rspInfo cache_rspMsg = new rspInfo();
    /**
     * Filled with a single sample element in the static block, so readFrom can tell which element
     * type tag 3 holds.
     */
    static ArrayList<mediumInfo> cache_media_list = new ArrayList<>();
    /**
     * Created in the static block below with one sample entry that gives readFrom the key and
     * value types for tag 6.
     */
    static Map<Integer, mediumCheckResult> cache_check_info;
    /**
     * Null until a constructor, setter or readFrom supplies a header.
     */
    public rspInfo rspMsg = null;
    public int type = 0;
    public String url_prefix = "";
    public ArrayList<mediumInfo> media_list = null;
    public String comment = "";
    public String comment_option = "";
    public Map<Integer, mediumCheckResult> check_info = null;

    // Sample elements that tell readFrom which types the list and map hold.
    static {
        cache_media_list.add(new mediumInfo());
        cache_check_info = new HashMap<>();
        // Key 0 and its empty result only fix the map's types; the entry carries no data.
        cache_check_info.put(0, new mediumCheckResult());
    }

    public getBusStopCheckResultRsp() {
    }

    /**
     * Parameters come in tag order, 0 through 6, the same order writeTo uses.
     */
    public getBusStopCheckResultRsp(rspInfo rspMsg, int type, String url_prefix, ArrayList<mediumInfo> media_list, String comment, String comment_option, Map<Integer, mediumCheckResult> check_info) {
        this.rspMsg = rspMsg;
        this.type = type;
        this.url_prefix = url_prefix;
        this.media_list = media_list;
        this.comment = comment;
        this.comment_option = comment_option;
        this.check_info = check_info;
    }

    public String className() {
        return "iShare.getBusStopCheckResultRsp";
    }

    public String fullClassName() {
        return "iShare.getBusStopCheckResultRsp";
    }

    public rspInfo getRspMsg() {
        return this.rspMsg;
    }

    public void setRspMsg(rspInfo rspMsg) {
        this.rspMsg = rspMsg;
    }

    public int getType() {
        return this.type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getUrl_prefix() {
        return this.url_prefix;
    }

    public void setUrl_prefix(String url_prefix) {
        this.url_prefix = url_prefix;
    }

    public ArrayList<mediumInfo> getMedia_list() {
        return this.media_list;
    }

    public void setMedia_list(ArrayList<mediumInfo> media_list) {
        this.media_list = media_list;
    }

    public String getComment() {
        return this.comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public String getComment_option() {
        return this.comment_option;
    }

    public void setComment_option(String comment_option) {
        this.comment_option = comment_option;
    }

    public Map<Integer, mediumCheckResult> getCheck_info() {
        return this.check_info;
    }

    public void setCheck_info(Map<Integer, mediumCheckResult> checkInfo) {
        this.check_info = checkInfo;
    }

    /**
     * Equal only when all seven fields match under JceUtil.equals, checked in tag order and
     * stopping at the first mismatch.
     */
    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }
        getBusStopCheckResultRsp t = (getBusStopCheckResultRsp) o;
        if (JceUtil.equals(this.rspMsg, t.rspMsg) && JceUtil.equals(this.type, t.type) && JceUtil.equals(this.url_prefix, t.url_prefix) && JceUtil.equals(this.media_list, t.media_list) && JceUtil.equals(this.comment, t.comment) && JceUtil.equals(this.comment_option, t.comment_option) && JceUtil.equals(this.check_info, t.check_info)) {
            return true;
        }
        return false;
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
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            return null;
        }
    }

    /**
     * Each tag here must match the one readFrom uses for the same field, or a written message
     * decodes into the wrong fields.
     */
    public void writeTo(JceOutputStream _os) {
        _os.write(this.rspMsg, 0);
        _os.write(this.type, 1);
        _os.write(this.url_prefix, 2);
        _os.write(this.media_list, 3);
        _os.write(this.comment, 4);
        _os.write(this.comment_option, 5);
        _os.write(this.check_info, 6);
    }

    public void readFrom(JceInputStream _is) {
        // Required read: if tag 0 is missing the stream fails instead of leaving rspMsg null.
        this.rspMsg = (rspInfo) _is.read(cache_rspMsg, 0, true);
        // The current value of type is passed only to select the int overload and as its default.
        this.type = _is.read(this.type, 1, true);
        this.url_prefix = _is.readString(2, true);
        // The stream builds the list from the sample element's type and returns it untyped, hence
        // the raw cast.
        this.media_list = (ArrayList) _is.read(cache_media_list, 3, true);
        this.comment = _is.readString(4, true);
        this.comment_option = _is.readString(5, true);
        // Same as the list: the map's key and value types come from the sample entry, and the
        // result is cast back.
        this.check_info = (Map) _is.read(cache_check_info, 6, true);
    }

    /**
     * Writes each field under its name at indentation _level, for readable dumps of the message.
     */
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.rspMsg, "rspMsg");
        _ds.display(this.type, "type");
        _ds.display(this.url_prefix, "url_prefix");
        _ds.display(this.media_list, "media_list");
        _ds.display(this.comment, "comment");
        _ds.display(this.comment_option, "comment_option");
        _ds.display(this.check_info, "check_info");
    }

    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(this.rspMsg, true);
        _ds.displaySimple(this.type, true);
        _ds.displaySimple(this.url_prefix, true);
        _ds.displaySimple(this.media_list, true);
        _ds.displaySimple(this.comment, true);
        _ds.displaySimple(this.comment_option, true);
        // false on the last field only, so a separator falls between fields and not after the
        // final one.
        _ds.displaySimple(this.check_info, false);
    }
}
