/*
 * Holds a twelve-field request, from a CommonInfo and package and group identifiers to upload
 * lengths, a rate, an error count and a protocol version, and converts it to and from JCE tagged
 * form. writeTo emits the fields as tags 0 to 11 in declaration order, leaving out tag 7 when
 * commit_desc is null, and readFrom reads the same tags. Tags 0 to 4 are required on read and tags
 * 5 to 11 are optional, so a stream that stops after tag 4 still decodes and leaves the later
 * fields at the values they held before the read. display and displaySimple render the fields in
 * that same order.
 */
package iShare;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class finish_upload_pkg_req extends JceStruct
    implements Cloneable
{
    /**
     * Tags 0 to 4 on the wire; readFrom requires all five.
     */
    public CommonInfo common;
    public String pkg_id;
    public long pkg_orderid;
    public String group_id;
    public String cos_url;
    /**
     * Tags 5 to 11; each one is optional on read.
     */
    public double added_len;
    public int commit_type;
    public String commit_desc;
    public int report_error_count;
    public double upload_rate;
    public double commit_len;
    public int protocol_ver;

    /**
     * Strings start empty rather than null, so commit_desc is written at tag 7 unless a caller
     * later sets it to null; common alone starts null.
     */
    public finish_upload_pkg_req()
    {
        common = null;
        pkg_id = "";
        pkg_orderid = 0L;
        group_id = "";
        cos_url = "";
        added_len = 0.0D;
        commit_type = 0;
        commit_desc = "";
        report_error_count = 0;
        upload_rate = 0.0D;
        commit_len = 0.0D;
        protocol_ver = 0;
    }

    /**
     * Fields are first reset to the defaults and then overwritten by the arguments; a null
     * commit_desc passed here means tag 7 is left out when encoding.
     */
    public finish_upload_pkg_req(CommonInfo common, String pkg_id, long pkg_orderid, String group_id, String cos_url, double added_len, 
            int commit_type, String commit_desc, int report_error_count, double upload_rate, double commit_len, int protocol_ver)
    {
        this.common = null;
        this.pkg_id = "";
        this.pkg_orderid = 0L;
        this.group_id = "";
        this.cos_url = "";
        this.added_len = 0.0D;
        this.commit_type = 0;
        this.commit_desc = "";
        this.report_error_count = 0;
        this.upload_rate = 0.0D;
        this.commit_len = 0.0D;
        this.protocol_ver = 0;
        this.common = common;
        this.pkg_id = pkg_id;
        this.pkg_orderid = pkg_orderid;
        this.group_id = group_id;
        this.cos_url = cos_url;
        this.added_len = added_len;
        this.commit_type = commit_type;
        this.commit_desc = commit_desc;
        this.report_error_count = report_error_count;
        this.upload_rate = upload_rate;
        this.commit_len = commit_len;
        this.protocol_ver = protocol_ver;
    }

    /**
     * Plain accessors follow for each of the twelve fields; none validate the values they store.
     */
    public CommonInfo getCommon()
    {
        return common;
    }

    public void setCommon(CommonInfo common)
    {
        this.common = common;
    }

    public String getPkg_id()
    {
        return pkg_id;
    }

    public void setPkg_id(String pkg_id)
    {
        this.pkg_id = pkg_id;
    }

    public long getPkg_orderid()
    {
        return pkg_orderid;
    }

    public void setPkg_orderid(long pkg_orderid)
    {
        this.pkg_orderid = pkg_orderid;
    }

    public String getGroup_id()
    {
        return group_id;
    }

    public void setGroup_id(String group_id)
    {
        this.group_id = group_id;
    }

    public String getCos_url()
    {
        return cos_url;
    }

    public void setCos_url(String cos_url)
    {
        this.cos_url = cos_url;
    }

    public double getAdded_len()
    {
        return added_len;
    }

    public void setAdded_len(double added_len)
    {
        this.added_len = added_len;
    }

    public int getCommit_type()
    {
        return commit_type;
    }

    public void setCommit_type(int commit_type)
    {
        this.commit_type = commit_type;
    }

    public String getCommit_desc()
    {
        return commit_desc;
    }

    public void setCommit_desc(String commit_desc)
    {
        this.commit_desc = commit_desc;
    }

    public int getReport_error_count()
    {
        return report_error_count;
    }

    public void setReport_error_count(int report_error_count)
    {
        this.report_error_count = report_error_count;
    }

    public double getUpload_rate()
    {
        return upload_rate;
    }

    public void setUpload_rate(double upload_rate)
    {
        this.upload_rate = upload_rate;
    }

    public double getCommit_len()
    {
        return commit_len;
    }

    public void setCommit_len(double commit_len)
    {
        this.commit_len = commit_len;
    }

    public int getProtocol_ver()
    {
        return protocol_ver;
    }

    public void setProtocol_ver(int protocol_ver)
    {
        this.protocol_ver = protocol_ver;
    }

    /**
     * Two requests are equal when all twelve fields, doubles included, match through
     * JceUtil.equals.
     */
    public boolean equals(Object o)
    {
        if(o == null)
            return false;
        else
            return JceUtil.equals(common, ((finish_upload_pkg_req) (o)).common) && JceUtil.equals(pkg_id, ((finish_upload_pkg_req) (o)).pkg_id) && JceUtil.equals(pkg_orderid, ((finish_upload_pkg_req) (o)).pkg_orderid) && JceUtil.equals(group_id, ((finish_upload_pkg_req) (o)).group_id) && JceUtil.equals(cos_url, ((finish_upload_pkg_req) (o)).cos_url) && JceUtil.equals(added_len, ((finish_upload_pkg_req) (o)).added_len) && JceUtil.equals(commit_type, ((finish_upload_pkg_req) (o)).commit_type) && JceUtil.equals(commit_desc, ((finish_upload_pkg_req) (o)).commit_desc) && JceUtil.equals(report_error_count, ((finish_upload_pkg_req) (o)).report_error_count) && JceUtil.equals(upload_rate, ((finish_upload_pkg_req) (o)).upload_rate) && JceUtil.equals(commit_len, ((finish_upload_pkg_req) (o)).commit_len) && JceUtil.equals(protocol_ver, ((finish_upload_pkg_req) (o)).protocol_ver);
    }

    public int hashCode()
    {
        try
        {
            throw new Exception("Need define key first!");
        }
        catch(Exception ex)
        {
            ex.printStackTrace();
        }
        return 0;
    }

    /**
     * Delegates to the superclass clone, and returns null if that throws
     * CloneNotSupportedException.
     */
    public Object clone()
    {
        Object o = null;
        try
        {
            o = super.clone();
        }
        catch(CloneNotSupportedException cloneNotSupportedException)
        {
        }
        return o;
    }

    /**
     * Writes follow tag numbers 0 to 11; readFrom relies on the same numbers, so changing a tag
     * here without changing it there breaks the round trip.
     */
    public void writeTo(JceOutputStream _os)
    {
        _os.write(common, 0);
        _os.write(pkg_id, 1);
        _os.write(pkg_orderid, 2);
        _os.write(group_id, 3);
        _os.write(cos_url, 4);
        _os.write(added_len, 5);
        _os.write(commit_type, 6);

        // commit_desc is the only field with a null guard: when it is null tag 7 is skipped, and
        // the optional read of tag 7 accepts that gap.
        if(commit_desc != null) {
            _os.write(commit_desc, 7);
        }
        _os.write(report_error_count, 8);
        _os.write(upload_rate, 9);
        _os.write(commit_len, 10);
        _os.write(protocol_ver, 11);
    }

    /**
     * Static template shared by all instances, passed to read so that tag 0 is decoded as a
     * CommonInfo.
     */
    static CommonInfo cache_common = new CommonInfo();

    public void readFrom(JceInputStream _is)
    {
        // The first five reads are required, so each of tags 0 to 4 has to be present in the
        // stream.
        common = (CommonInfo)_is.read(cache_common, 0, true);
        pkg_id = _is.readString(1, true);
        pkg_orderid = _is.read(pkg_orderid, 2, true);
        group_id = _is.readString(3, true);
        cos_url = _is.readString(4, true);
        // From here the reads are optional and each numeric read gets the field's current value as
        // its fallback; for example, a stream ending at tag 4 read into a fresh object leaves
        // added_len at 0.0, commit_type at 0 and protocol_ver at 0.
        added_len = _is.read(added_len, 5, false);
        commit_type = _is.read(commit_type, 6, false);
        commit_desc = _is.readString(7, false);
        report_error_count = _is.read(report_error_count, 8, false);
        upload_rate = _is.read(upload_rate, 9, false);
        commit_len = _is.read(commit_len, 10, false);
        protocol_ver = _is.read(protocol_ver, 11, false);
    }

    /**
     * Writes each field with its name as a label, in tag order.
     */
    public void display(StringBuilder _os, int _level)
    {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(common, "common");
        _ds.display(pkg_id, "pkg_id");
        _ds.display(pkg_orderid, "pkg_orderid");
        _ds.display(group_id, "group_id");
        _ds.display(cos_url, "cos_url");
        _ds.display(added_len, "added_len");
        _ds.display(commit_type, "commit_type");
        _ds.display(commit_desc, "commit_desc");
        _ds.display(report_error_count, "report_error_count");
        _ds.display(upload_rate, "upload_rate");
        _ds.display(commit_len, "commit_len");
        _ds.display(protocol_ver, "protocol_ver");
    }

    /**
     * The trailing flag is true for every field except protocol_ver, the last, so separators
     * appear only between values.
     */
    public void displaySimple(StringBuilder _os, int _level)
    {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(common, true);
        _ds.displaySimple(pkg_id, true);
        _ds.displaySimple(pkg_orderid, true);
        _ds.displaySimple(group_id, true);
        _ds.displaySimple(cos_url, true);
        _ds.displaySimple(added_len, true);
        _ds.displaySimple(commit_type, true);
        _ds.displaySimple(commit_desc, true);
        _ds.displaySimple(report_error_count, true);
        _ds.displaySimple(upload_rate, true);
        _ds.displaySimple(commit_len, true);
        _ds.displaySimple(protocol_ver, false);
    }

    /**
     * className and fullClassName both return the same package-qualified name.
     */
    public String className()
    {
        return "iShare.finish_upload_pkg_req";
    }

    public String fullClassName()
    {
        return "iShare.finish_upload_pkg_req";
    }
}
